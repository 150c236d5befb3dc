/*
 * Shows the splash layout under a white status bar, then after three seconds opens NameActivity
 * and finishes, so pressing back from that screen does not return here.
 */
package co.rallavia.android.chatandroll.feature.main

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import co.rallavia.android.chatandroll.R

class SplashScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        this.setSystemBarColor(this, R.color.white)


        // Handler() binds to the main thread's looper, so the task runs on the UI thread after
        // 3000 ms. Nothing removes the posted task.
        Handler().postDelayed(Runnable {
            startActivity(Intent(this@SplashScreen, NameActivity::class.java))

            finish()


        }, 3000)


    }

    /**
     * Does nothing below API 21. The color resource id is resolved through the given activity's
     * resources.
     */
    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = act.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = act.resources.getColor(color)
        }
    }


}
