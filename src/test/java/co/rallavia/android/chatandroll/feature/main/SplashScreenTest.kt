/*
 * Checks that the splash screen waits about three seconds, then opens NameActivity and finishes
 * itself, by advancing Robolectric's paused main looper with idleFor.
 */
package co.rallavia.android.chatandroll.feature.main

import android.os.Looper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    @Test
    fun launchOpensNameActivityAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // After 2900 ms nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)

        // A further 200 ms, 3100 ms in all, must cross the delay, start NameActivity and finish
        // the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(NameActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
