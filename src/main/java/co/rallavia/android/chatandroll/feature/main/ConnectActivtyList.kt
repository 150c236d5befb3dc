/*
 * Greets the user by stored name and gender and then shows the connect fragment in this activity's
 * container. On creation it opens the app's private preferences, brings the Firebase database
 * connection online, and passes a SharedPrefHelper to App.loadNameAndGender before reading those
 * values back to build the greeting. The status bar is turned white on Lollipop and later.
 */
package co.rallavia.android.chatandroll.feature.main

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.app.App
import co.rallavia.android.chatandroll.feature.base.BaseActivity
import co.rallavia.android.chatandroll.feature.main.video.VideoFragment
import co.rallavia.android.chatandroll.helper.SharedPrefHelper
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService
import com.google.firebase.database.FirebaseDatabase

class ConnectActivtyList : BaseActivity() {
    internal var sp: SharedPreferences? = null
    var service: WebRtcService? = null

    lateinit var dataProccessor: SharedPrefHelper


    private val videoFragment = VideoFragment.newInstance()
    private val connectFragment = ConnectActivity.newInstance()

    override fun getLayoutId(): Int = R.layout.activity_connect_activty_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_activty_list)
        this.setSystemBarColor(this, android.R.color.white)
        // Same preferences file name as MainActivityR, so both screens share these stored values.
        sp = this.getSharedPreferences("randomvideocall_prefs", MODE_PRIVATE)
        FirebaseDatabase.getInstance().goOnline()
        dataProccessor = SharedPrefHelper(this)

        // Runs before the greeting is built, because the text below reads "name" and "gender" back
        // through the same helper.
        App.loadNameAndGender(dataProccessor)


        val lbltxtlay = findViewById<LinearLayout>(R.id.lbltxtlayc)
        lbltxtlay.visibility = View.VISIBLE
        // Only the exact string "Male" picks the male texts; any other value, including an empty
        // or missing one, falls to the female branch. The name appears twice, e.g. name + " " +
        // txtmale1 + " " + name + " " + txtmale2.
        if (dataProccessor.getString("gender") == "Male") {
            findViewById<TextView>(R.id.lblnamevc).setText(
                dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtmale1) + " " + dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtmale2)
            )
        } else {
            findViewById<TextView>(R.id.lblnamevc).setText(
                dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtfemale1) + " " + dataProccessor.getString("name") + " " +
                        resources.getString(R.string.txtfemale2)
            )
        }

        // The connect fragment replaces whatever is in fragmentContainerc; videoFragment is
        // created but not placed here.
        getReplaceFragmentTransaction(R.id.fragmentContainerc, connectFragment, (ConnectActivity.TAG)).commit()
    }

    /**
     * Below API 21 this does nothing. The color argument is a resource id, resolved through
     * getColor before it is applied to the status bar.
     */
    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = act.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(color)
        }
    }


}
