/*
 * Hosts the video fragment and closes itself once this device appears in the Firebase
 * "blocked_devices" list. A value listener registered in onCreate and removed in onDestroy watches
 * that list for the whole life of the activity, and a second listener watches it from each
 * onResume until the matching onPause. Pressing back shows a progress dialog while an interstitial
 * ad loads. Whether the ad closes or fails to load, an exit dialog follows, and its Exit button
 * either disconnects an active call in the fragment or finishes the activity.
 */
package co.rallavia.android.chatandroll.feature.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.app.App
import co.rallavia.android.chatandroll.feature.base.BaseActivity
import co.rallavia.android.chatandroll.feature.main.video.VideoFragment
import co.rallavia.android.chatandroll.helper.SharedPrefHelper
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.CustomProgressDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

class MainActivityR : BaseActivity() {
    internal var sp: SharedPreferences? = null
    var service: WebRtcService? = null

    var customProgressDialog: CustomProgressDialog? = null
    lateinit var dataProccessor : SharedPrefHelper
    var custprogressDialog: CustomProgressDialog? = null


    /**
     * A new ad object is built on every back press, replacing the previous one.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set once in onCreate; onPause and onDestroy both detach their listeners through this query.
     */
    private lateinit var blockedQuery: Query
    private var blockedListener: ValueEventListener? = null
    private var resumeBlockedListener: ValueEventListener? = null
    private val videoFragment = VideoFragment.newInstance()
    private val connectFragment = ConnectActivity.newInstance()

    override fun getLayoutId(): Int = R.layout.activity_mainr

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setSystemBarColor(this, android.R.color.white)

        sp = this.getSharedPreferences("randomvideocall_prefs", MODE_PRIVATE)
        FirebaseDatabase.getInstance().goOnline()
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dataProccessor= SharedPrefHelper(this)
        // Selects entries under "blocked_devices" whose "uid" child equals this device's id, so
        // any match means the device is blocked.
        val query = FirebaseDatabase.getInstance().reference.child("blocked_devices").orderByChild("uid").equalTo(CURRENT_DEVICE_UUID)
        Log.e("TAG"," Main Activity device ID"+ CURRENT_DEVICE_UUID)
        blockedQuery = query

        // A ValueEventListener fires on every later change as well, so a block added while this
        // screen is open also closes it. It is removed in onDestroy.
        blockedListener = query.addValueEventListener(  object:ValueEventListener{
            @SuppressLint("LongLogTag")
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Log.e("TAG", "Query blocked device")
                // No match leaves the screen open; only a log line is written.
                if (!dataSnapshot.exists()) {
                    Log.e("TAG", "Query blocked device not exists")

                }
                else{
                    Log.e("TAG", "Query blocked device  exists")
                    // Any matching entry shows the toast and finishes the activity, whether it was
                    // present at start or added later.
                    Toast.makeText(this@MainActivityR,"You Are Blocked by other User", Toast.LENGTH_LONG).show()
                    finish()

                }
            }
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("TAG", databaseError.message)
            }
        } )


        App.loadNameAndGender(dataProccessor)

        val lbltxtlay = findViewById<LinearLayout>(R.id.lbltxtlay)
        // The greeting layout is hidden here, but its text is still filled in below.
        lbltxtlay.visibility = View.GONE
        // Only "Male" selects the male strings; every other value uses the female ones.
        if (dataProccessor.getString("gender") == "Male") {
            findViewById<TextView>(R.id.lblnamev).setText(
                dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtmale1) + " " + dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtmale2)
            )
        } else {
            findViewById<TextView>(R.id.lblnamev).setText(
                dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtfemale1) + " " + dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtfemale2)
            )
        }
        // The video fragment fills fragmentContainer; showExitDialog later inspects this same
        // instance's views.
        getReplaceFragmentTransaction(R.id.fragmentContainer, videoFragment, (VideoFragment.TAG)).commit()
    }


    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = act.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(color)
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the blocked-device check from onCreate each time the activity comes back to the
        // foreground. This listener is removed again in onPause.
        val query = FirebaseDatabase.getInstance().reference.child("blocked_devices").orderByChild("uid").equalTo(CURRENT_DEVICE_UUID)
         Log.e("TAG"," Main Activity device ID"+ CURRENT_DEVICE_UUID)

        // Stored so onPause can detach it; each resume overwrites the reference with a fresh
        // listener.
        resumeBlockedListener = query.addValueEventListener(  object:ValueEventListener{
            @SuppressLint("LongLogTag")
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Log.e("TAG", "Query blocked device")
                if (!dataSnapshot.exists()) {
                    Log.e("TAG", "Query blocked device not exists")

                }
                else{
                    Log.e("TAG", "Query blocked device  exists")
                    Toast.makeText(this@MainActivityR,"You Are Blocked by other User", Toast.LENGTH_LONG).show()
                    finish()

                }
            }
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("TAG", databaseError.message)
            }
        } )

    }

    override fun onPause() {
        super.onPause()
        resumeBlockedListener?.let { blockedQuery.removeEventListener(it) }
    }

    override fun onDestroy() {
        // Detaches the lifelong listener before super.onDestroy so a later block cannot call
        // finish on a destroyed activity.
        blockedListener?.let { blockedQuery.removeEventListener(it) }
        super.onDestroy()
    }

    /**
     * super is not called, so back never closes the screen directly; it always goes through the ad
     * and then the exit dialog.
     */
    override fun onBackPressed() {
        showInterstitialAd()

    }

    /**
     * The progress dialog covers the load. onAdLoaded shows the ad and onAdOpened dismisses the
     * progress dialog. onAdFailedToLoad dismisses it and goes straight to the exit dialog.
     * onAdClosed then opens the exit dialog, so every path ends at that dialog.
     */
    private fun showInterstitialAd() {
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adUnitId = resources.getString(R.string.intrestialId)

        val progressDialog = CustomProgressDialog()
        // Shown with an empty tag; it is dismissed only from the listener callbacks below.
        progressDialog.show(supportFragmentManager, "")
        val adRequest = AdRequest.Builder().build()

        interstitialAd!!.loadAd(adRequest)

        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                interstitialAd!!.show()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                progressDialog.dismiss()
            }

            // Without an ad the user still reaches the exit dialog, so leaving does not depend on
            // ad availability.
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                progressDialog.dismiss()



                showExitDialog()

            }

            // The exit dialog is opened before super.onAdClosed, once the ad has been dismissed.
            override fun onAdClosed() {

                showExitDialog()
                super.onAdClosed()
            }
        }
    }


    /**
     * Exit cancels the dialog, hides the layonlineusers panel if it is visible, and then checks
     * buttonPanel. If buttonPanel is visible, it calls videoFragment.disconnect and returns with
     * the activity still open, so a second Exit is needed to leave. Otherwise it finishes.
     */
    private fun showExitDialog() {


        val dialogBuilder = android.app.AlertDialog.Builder(this@MainActivityR)
        dialogBuilder.setMessage("Are You Sure You Want to Go to Home Screen?")
        // Tapping outside or pressing back dismisses the dialog without choosing either button.
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton(
            "Exit",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {

                    dialog.cancel()
                    // The fragment's view may not exist yet, in which case these checks are skipped
                    if (videoFragment.view?.findViewById<RelativeLayout>(R.id.layonlineusers) != null) {
                        if (videoFragment.view!!.findViewById<RelativeLayout>(R.id.layonlineusers)!!.visibility == View.VISIBLE) {
                            videoFragment.view!!.findViewById<RelativeLayout>(R.id.layonlineusers)!!.visibility = View.GONE
                        }
                    }
                    // When buttonPanel is absent or hidden, control falls through to finish.
                    if (videoFragment.view?.findViewById<LinearLayout>(R.id.buttonPanel) != null) {
                        if (videoFragment.view!!.findViewById<LinearLayout>(R.id.buttonPanel)!!.visibility == View.VISIBLE) {
                            videoFragment.disconnect()
                            return
                        }
                    }


                    finish()
                }
            })
            // "No" only cancels the dialog, through the shared listener instance.
            dialogBuilder.setNegativeButton("No", CancelClickListener.instance)

            dialogBuilder.create().show()

    }


}
