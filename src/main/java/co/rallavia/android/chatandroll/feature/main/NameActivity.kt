/*
 * Runs the main screen. It hosts a ConnectActivity fragment, shows a terms dialog until acceptance
 * is recorded, and loads a native ad into the banner container. Pressing back opens a store dialog
 * with a grid of app entries and exit, rate and close buttons. onCreate builds storelist from
 * three parallel arrays and restores myUid and CURRENT_DEVICE_UUID from the "myid" key. onResume
 * creates that id once per install and seeds a SQLite chat table once, each step guarded by a
 * "firstrun" flag in its own preferences file. On a fresh install onCreate reads "myid" before
 * onResume has written it, so the globals get the new id only in onResume.
 */
package co.rallavia.android.chatandroll.feature.main

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.myUid
import co.rallavia.android.chatandroll.feature.base.BaseActivity
import co.rallavia.android.chatandroll.helper.SharedPrefHelper
import co.rallavia.android.chatandroll.helper.StoreModel

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import java.util.UUID

/**
 * Implements PopupMenu.OnMenuItemClickListener so that the overflow popup built in showPopup
 * reports its choices back to onMenuItemClick.
 */
class NameActivity : BaseActivity(), PopupMenu.OnMenuItemClickListener {

    var gender : String ="Male"
    var name: String="User"

    /**
     * playlink, appname and imgapp are parallel arrays. Index i in each describes one store entry.
     * The fill loop runs over appname.indices, so the other two arrays need at least as many
     * elements or indexing throws.
     */
    val playlink = arrayOf("https://play.google.com/store/apps/details?id=photogalleryhd.foto.album.gallery", "https://play.google.com/store/apps/details?id=blureffect.hdcamera.bokeheffect.dslrcamera")

    val appname = arrayOf("BlackPink Gallery", "DSLR Camera")
    val imgapp = intArrayOf(R.drawable.blackpink_gallery, R.drawable.dslr_camera)

    /**
     * Set anew on every call to showStoreDialog. Reading it before the first back press throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var storadpt : StoreAdapter

    internal var storelist = ArrayList<StoreModel>()

    /**
     * Names the preferences file that holds the "firstrun" flag for generating the device id.
     */
    lateinit var prefs : SharedPreferences
    lateinit var dataProccessor: SharedPrefHelper
    /**
     * First bound in onCreate for the "accept" check. onResume rebinds it to a different file for
     * the seeding flag, so after the first resume it no longer points at the file used by
     * onCreate.
     */
    lateinit var sp: SharedPreferences

    /**
     * Created once with the activity. The same instance is committed in onCreate and receives
     * stopAndUnbindService() on every resume.
     */
    private val connectFragment = ConnectActivity.newInstance()

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    override fun getLayoutId() = R.layout.activity_name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name)

        sp = this.getSharedPreferences("randomvideocall_prefs", Context.MODE_PRIVATE)

        dataProccessor = SharedPrefHelper(this)

        // Only the presence of the "accept" key counts here, not its value. If the key is missing,
        // the terms dialog opens on every creation of this activity.
        if(!sp.contains("accept")){
            showTermsDialog()
        }
        prefs = this.getSharedPreferences("awefun.videochat.livechat", Context.MODE_PRIVATE )
        // Clearing first means the list holds exactly one entry per appname index.
        if(storelist.size>0){
            storelist.clear()
        }



        // With the two names here, storelist ends with two StoreModels. Entry 0 pairs imgapp[0],
        // appname[0] and playlink[0], and entry 1 pairs the elements at index 1.
        for (i in appname.indices) {

            val sm = StoreModel()

            sm.itemimg = imgapp[i]
            sm.itemname = appname[i]
            sm.itemlink = playlink[i]

            storelist.add(sm)

        }


        // Must run after setContentView, because the load callback looks up banner_container in
        // this layout.
        loadnativead()
        // Whichever branch runs, both globals end up equal to the value stored under "myid".
        if(myUid== "Constants" || CURRENT_DEVICE_UUID == "id"){
            myUid = dataProccessor.getString("myid")
            CURRENT_DEVICE_UUID = dataProccessor.getString("myid")
        }
        else{
            myUid = dataProccessor.getString("myid")
            CURRENT_DEVICE_UUID = dataProccessor.getString("myid")
        }

        configureActionBar()
        setSystemBarColor(this@NameActivity, R.color.homecolor)

        // Replaces whatever is in fragmentContainerc with connectFragment, tagged
        // ConnectActivity.TAG, and commits at once.
        getReplaceFragmentTransaction(R.id.fragmentContainerc, connectFragment, ConnectActivity.TAG).commit()

    }

    /**
     * Anchors a popup menu from menu_basic at v. Because this activity is registered as the
     * listener, each pick lands in onMenuItemClick.
     */
    fun showPopup(v : View){
        val popup = PopupMenu(this@NameActivity, v)
        popup.setOnMenuItemClickListener(this@NameActivity)
        popup.inflate(R.menu.menu_basic)
        popup.show()

    }

    /**
     * Returns true for the three handled ids to mark the click consumed. Any other id returns
     * false so the item falls through to default handling.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.actionMore -> {Moreapp(); return true}

            R.id.actionRate -> {Rateapp(); return true}

            R.id.actionShare -> {Shareapp(); return true}
        }
        return false
    }

    /**
     * Opens the developer's store page with ACTION_VIEW. If no installed app can handle the URI,
     * startActivity throws ActivityNotFoundException.
     */
    fun Moreapp() {
        //More app Click

        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")
        startActivity(i)
    }

    /**
     * Shares plain text: a fixed message, the app_name string, and a store URL ending in this
     * package's name. createChooser lets the user pick the target app on every share.
     */
    fun Shareapp() {

        //Share App
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(
            Intent.EXTRA_TEXT,
            "Wow I Enjoyed a lot Using " + this@NameActivity.resources.getString(R.string.app_name)
                    + " \nhttp://play.google.com/store/apps/details?id=" + this@NameActivity.packageName
        )
        startActivity(Intent.createChooser(i, "Share link using"))
    }

    /**
     * Builds the store listing URL by appending packageName after "id=". For package a.b the URL
     * ends in id=a.b.
     */
    fun Rateapp() {

        //Rate App
        val rateIntent = Intent(Intent.ACTION_VIEW)
        rateIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + this@NameActivity.packageName)
        startActivity(rateIntent)

    }


    /**
     * Does nothing below API 21. The system only paints statusBarColor when
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared, so both
     * flag changes must come before the color is set.
     */
    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = act.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = act.resources.getColor(color)
        }
    }


    override fun onResume() {
        super.onResume()

        // The flag defaults to true, so a missing key counts as a first run. Writing false
        // afterwards means the id is generated only once, until the app data is cleared.
        if (prefs!!.getBoolean("firstrun", true)) {

            Log.e("TAG","generated")
            // randomUUID gives a random 36-character string of hex digits and hyphens.
            var id = UUID.randomUUID().toString()
            // generate random uuid
            myUid = id
            Log.e("TAG","generated$myUid")
            CURRENT_DEVICE_UUID = myUid
            // Persists the id so later onCreate calls can restore both globals from "myid".
            dataProccessor.setString("myid", myUid)

            prefs!!.edit().putBoolean("firstrun", false).apply()

        }

        // This second file holds a separate "firstrun" flag that controls the one-time table
        // seeding below.
        sp = this.getSharedPreferences(
            "co.rallavia.android.fakechat.messenger.celebritymessenger.celebritychat",
            Context.MODE_PRIVATE
        )
        if (sp!!.getBoolean("firstrun", true)) {

            // Opens the database in the app's private storage, creating the file on first use.
            val database = this.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null)

            // unique(TableID) makes a second row with the same id a conflict.
            // SQLiteDatabase.insert reports a conflict by returning -1 instead of throwing, so
            // rerunning the seeding cannot duplicate rows 0 to 5.
            database.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT,unique(TableID));")
            var cursor = database.rawQuery("Select TableID from ChatTables ", null)

            // Each picture value is an android.resource URI built from this package name and a
            // fixed number.
            val daisyPicUri = "android.resource://" + this.packageName + "/2131165362"
            val shanayaPicUri = "android.resource://" + this.packageName + "/2131165495"
            val laylaPicUri = "android.resource://" + this.packageName + "/2131165462"
            val ethenPicUri = "android.resource://" + this.packageName + "/2131165377"
            val matthewPicUri = "android.resource://" + this.packageName + "/2131165465"
            val chrissPicUri = "android.resource://" + this.packageName + "/2131165340"

            // If any put or insert throws, the remaining rows are skipped. The cursor and database
            // are still closed and the flag is still set, so seeding is not retried.
            try {

                // Each row gets a TableID from 0 to 5 in order, with isGroup 0, ChatColor "c0" and
                // "Active now". isCeleb is passed as a string, and the INT column's integer
                // affinity stores "1" as the number 1.
                var cv = ContentValues()
                cv.put("MsgName","Daisy")
                cv.put("TableID",0)
                cv.put("MsgPic",daisyPicUri)
                cv.put("ActiveAgo","Active now")
                cv.put("isGroup",0)
                cv.put("ChatColor","c0")
                cv.put("isCeleb","1")
                database.insert("ChatTables",null,cv)

                cv = ContentValues()

                cv.put("MsgName","Shanaya")
                cv.put("TableID",1)
                cv.put("MsgPic",shanayaPicUri)
                cv.put("ActiveAgo","Active now")
                cv.put("isGroup",0)
                cv.put("ChatColor","c0")
                cv.put("isCeleb","1")
                database.insert("ChatTables",null,cv)

                cv = ContentValues()

                cv.put("MsgName","Layla")
                cv.put("TableID",2)
                cv.put("MsgPic",laylaPicUri)
                cv.put("ActiveAgo","Active now")
                cv.put("isGroup",0)
                cv.put("ChatColor","c0")
                cv.put("isCeleb","1")
                database.insert("ChatTables",null,cv)

                cv = ContentValues()

                cv.put("MsgName","Ethen")
                cv.put("TableID",3)
                cv.put("MsgPic",ethenPicUri)
                cv.put("ActiveAgo","Active now")
                cv.put("isGroup",0)
                cv.put("ChatColor","c0")
                cv.put("isCeleb","1")
                database.insert("ChatTables",null,cv)

                cv = ContentValues()

                cv.put("MsgName","Matthew")
                cv.put("TableID",4)
                cv.put("MsgPic",matthewPicUri)
                cv.put("ActiveAgo","Active now")
                cv.put("isGroup",0)
                cv.put("ChatColor","c0")
                cv.put("isCeleb","1")
                database.insert("ChatTables",null,cv)

                cv = ContentValues()

                // The row with TableID 5 is the only seeded row with isCeleb 0.
                cv.put("MsgName","Chriss")
                cv.put("TableID",5)
                cv.put("MsgPic",chrissPicUri)
                cv.put("ActiveAgo","Active now")
                cv.put("isGroup",0)
                cv.put("ChatColor","c0")
                cv.put("isCeleb","0")
                database.insert("ChatTables",null,cv)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            cursor.close()
            database.close()

            // commit writes the flag synchronously after the database is closed, so it is on disk
            // before this method returns.
            sp!!.edit().putBoolean("firstrun", false).commit()
        }
        connectFragment.stopAndUnbindService()
    }


    /**
     * Turns off the up arrow and home button when the BaseActivity theme supplies an action bar.
     * Without an action bar nothing changes.
     */
    private fun configureActionBar() {
        // Setup action bar for an activity with a toolbar
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setHomeButtonEnabled(false)
        }

    }

    /**
     * super is not called, so back never finishes this screen directly. Leaving goes through the
     * dialog's exit button.
     */
    override fun onBackPressed() {
        showStoreDialog(storelist,this)
    }

    /**
     * Opens a full-screen dialog that shows the bundled privacy policy page. Because it is
     * cancelable, back or an outside tap dismisses it without storing anything.
     */
    private fun showTermsDialog(){

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_term_of_services_home)
        dialog.setCancelable(true)

        // The width and height set here are applied only after show(), and then replace the
        // window's attributes.
        val lp = WindowManager.LayoutParams()


        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        val checkBox = dialog.findViewById<CheckBox>(R.id.checkagree)

        val termsWebView: WebView = dialog.findViewById(R.id.txtprivacy)
        termsWebView.loadUrl("file:///android_asset/privacypolicy.html")

        val btnaccept: Button =  dialog.findViewById(R.id.bt_accept)

        btnaccept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Acceptance is stored only when the checkbox is ticked. Otherwise a toast appears
                // and the dialog stays open.
                if(checkBox.isChecked){
                    dataProccessor.setBoolean("accept",true)
                    dialog.dismiss()

                }else{
                    Toast.makeText(this@NameActivity, "Please Agree To the Terms And Services",Toast.LENGTH_LONG).show()
                }

            }

        })

        dialog.show()
        dialog.window!!.attributes = lp
    }
    /**
     * The storelist and context parameters shadow the field and the activity. Every back press
     * builds a new dialog and a new adapter over the list it is given.
     */
    private fun showStoreDialog(storelist : ArrayList<StoreModel>,context : Context){

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dark)

        dialog.window!!.setBackgroundDrawable(
            resources.getDrawable(
                R.drawable.dialog_back
            )
        )
        dialog.setCancelable(true)

        val lp = WindowManager.LayoutParams()


        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        // The install button and the banner image both open the same store listing.
        dialog.findViewById<Button>(R.id.ludoinstal)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //More app Click
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse("https://play.google.com/store/apps/details?id=cocktails.juice.drinkphone.virtualdrinkssimulator")
                    startActivity(i)
                }

            })

        dialog.findViewById<ImageView>(R.id.banner)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //More app Click
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse("https://play.google.com/store/apps/details?id=cocktails.juice.drinkphone.virtualdrinkssimulator")
                    startActivity(i)
                }

            })


        dialog.findViewById<ImageButton>(R.id.bt_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }

            })

        // From API 16, finishAffinity closes this activity and every activity below it in the task
        // that shares its affinity. Older versions finish only this one.
        dialog.findViewById<Button>(R.id.exitbtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity()
                    } else {
                        finish()
                    }
                }

            })

        dialog.findViewById<Button>(R.id.cancelbtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }

            })

        dialog.findViewById<Button>(R.id.ratebtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //Rate App
                    val rateIntent = Intent(Intent.ACTION_VIEW)
                    rateIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    startActivity(rateIntent)

                }

            })

        // Uses three columns laid out top to bottom. With two entries, the first row is only
        // partly filled.
        val gridLayoutManager = GridLayoutManager(context,3)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL

        dialog.findViewById<RecyclerView>(R.id.recappstore).layoutManager = gridLayoutManager
        dialog.findViewById<RecyclerView>(R.id.recappstore).setHasFixedSize(true)

        // Replaces any earlier adapter. The adapter keeps the same ArrayList reference it receives
        // instead of a copy.
        storadpt = StoreAdapter(storelist, context)

        dialog.findViewById<RecyclerView>(R.id.recappstore).adapter = storadpt

        // Asks the RecyclerView to redraw every row from the list whenever the list is not empty.
        if (storelist.size > 0) {
            storadpt.notifyDataSetChanged()
        }

        dialog.show()
        dialog.window!!.attributes = lp
    }


    /**
     * Declared inner so row click handlers can call the enclosing activity's startActivity.
     */
    internal inner class StoreAdapter(storelist : ArrayList<StoreModel>,context: Context) : RecyclerView.Adapter<StoreAdapter.StoreView>(){
        internal var storelist: ArrayList<StoreModel> = storelist
        internal var context: Context = context

        /**
         * Inflates one store_item_value row without attaching it, since RecyclerView attaches the
         * view itself.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): StoreAdapter.StoreView {
            val view = LayoutInflater.from(context).inflate(R.layout.store_item_value, viewGroup, false)

            return StoreView(view)

        }

        /**
         * Binds the entry at adapter position i. Positions run from 0 to getItemCount() minus 1,
         * which is the list size.
         */
        override fun onBindViewHolder(storeView: StoreAdapter.StoreView, i: Int) {
            val st = storelist.get(i)
            storeView.BindItems(st)
        }

        override fun getItemCount(): Int {
            return storelist.size
        }

        internal inner class StoreView: RecyclerView.ViewHolder{

            private var rootView : View

            constructor(itemView : View) : super(itemView){
                this.rootView = itemView
            }

            /**
             * Looks up the child views again on every bind. Setting the click listener on each
             * bind makes a recycled row open its current entry's link, not a link from an earlier
             * entry.
             */
            fun BindItems(sm : StoreModel){
                val img : ImageView = itemView.findViewById(R.id.imgitem)
                img.setImageResource(sm.itemimg)

                val txt : TextView = itemView.findViewById(R.id.txtitemname)
                txt.text = sm.itemname

                val cardview : LinearLayout = itemView.findViewById(R.id.carditem)
                cardview.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(sm.itemlink)
                        startActivity(intent)
                    }

                })
            }

        }

    }

    /**
     * Requests one native ad using the unit id from the nativead string. On success the callback
     * inflates nativeadlayout, fills it, and swaps it into banner_container. The AdListener
     * overrides nothing, so a failed load leaves the container unchanged.
     */
    fun loadnativead(){

        val builder = AdLoader.Builder(this, resources.getString(R.string.nativead))
        builder.forUnifiedNativeAd { ad : UnifiedNativeAd ->

            val adView = LayoutInflater
                .from(this@NameActivity)
                .inflate(R.layout.nativeadlayout, null) as UnifiedNativeAdView
            populateUnifiedNativeAdView(ad, adView)
            // Emptying the container first ensures that only the newest ad is shown.
            findViewById<LinearLayout>(R.id.banner_container).removeAllViews()
            findViewById<LinearLayout>(R.id.banner_container).addView(adView)

        }

        builder.withAdListener(object : AdListener() {
        })
            .build().loadAd(AdRequest.Builder().build())
    }

    /**
     * Registers each asset view with adView and fills in the asset values. setNativeAd runs last,
     * so every registered view is in place when the ad is bound.
     */
    fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {

        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView
        // Set other ad assets.
        // The headline is guaranteed to be in every UnifiedNativeAd.
        val headline =  adView.findViewById<TextView>(R.id.ad_headline)
        headline.text  = nativeAd.headline

        adView.headlineView = headline

        val action =  adView.findViewById<Button>(R.id.ad_call_to_action)
        action.text = nativeAd.callToAction
        adView.callToActionView = action
        val icon =  adView.findViewById<ImageView>(R.id.ad_app_icon)

        adView.priceView = adView.findViewById<TextView>(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.bodyView = adView.findViewById(R.id.ad_body)

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.

        if (nativeAd.price == null) {
            // INVISIBLE keeps the view's space in the layout, unlike the GONE used for the icon,
            // so the other assets do not shift.
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }


        // The icon view is registered with adView only when the ad has an icon. Otherwise it is
        // collapsed.
        if (nativeAd.icon != null) {
            icon.setImageDrawable(nativeAd.icon.drawable)
            icon.scaleType = ImageView.ScaleType.FIT_XY
            adView.iconView = icon
        } else {
            icon.visibility = View.GONE
        }

        if (nativeAd.icon != null) {
            icon.setImageDrawable(nativeAd.icon.drawable)
            icon.scaleType = ImageView.ScaleType.FIT_XY
            adView.iconView = icon
        } else {
            icon.visibility = View.GONE
        }

        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        val advertiser =  adView.findViewById<TextView>(R.id.ad_advertiser)
        advertiser.text = nativeAd.advertiser
        adView.advertiserView = advertiser

        // When the SDK adds an ImageView to the media view for an image ad, it is set to scale
        // inside its bounds so the image shows whole rather than cropped.
        if (mediaView != null) {
            mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener{

                override fun onChildViewAdded(parent: View?, child: View?) {

                    if (child is ImageView) {
                        val img = child
                        img.adjustViewBounds = true
                        img.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }

                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                }

            })
        }

        // Binding the ad comes after all asset views are set, so the SDK sees the complete view
        // tree.
        adView.setNativeAd(nativeAd)
    }

}
