/*
 * Tests NameActivity, ConnectActivtyList and MainActivityR with shared preferences set up as a
 * returning device that has an id and has its first-run flag off. The first test checks that start
 * refuses an empty name, and that a given name and gender are saved, shown again on a new
 * NameActivity and used in the list's greeting. The other tests write block records naming this
 * device. They check that start is refused, that MainActivityR finishes, and that MainActivityR
 * reports a block once per check and stops listening once destroyed.
 */
package co.rallavia.android.chatandroll.feature.main

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.data.model.RouletteConnectionFirebase

import com.google.firebase.database.FirebaseDatabase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectActivityTest {

    @Before
    fun returningDevice() {
        // Runs before each test, so every test starts from an empty database.
        FirebaseDatabase.getInstance().reference.removeValue()
        val application = RuntimeEnvironment.getApplication()
        // commit, unlike apply, writes synchronously, so the values are in place before any
        // activity reads them.
        application.getSharedPreferences("randomvideocall_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("accept", true).putString("myid", "me").commit()
        application.getSharedPreferences("awefun.videochat.livechat", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun", false).commit()
    }

    private fun startNameActivity(): NameActivity {
        val activity = Robolectric.buildActivity(NameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun startRefusesAnEmptyNameAndKeepsNameAndGender() {
        val activity = startNameActivity()
        activity.findViewById<Button>(R.id.btnstart).performClick()
        assertEquals("Please Enter name", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<EditText>(R.id.txtname).setText("Alice")
        activity.findViewById<RadioButton>(R.id.btnfemale).performClick()
        activity.findViewById<Button>(R.id.btnstart).performClick()
        assertEquals(MainActivityR::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A fresh NameActivity must show the saved name and gender again, which proves they
        // outlived the first screen.
        val again = startNameActivity()
        assertEquals("Alice", again.findViewById<EditText>(R.id.txtname).text.toString())
        assertTrue(again.findViewById<RadioButton>(R.id.btnfemale).isChecked)
        val list = Robolectric.buildActivity(ConnectActivtyList::class.java).setup().get()
        val greeting = list.findViewById<TextView>(R.id.lblnamevc).text.toString()
        assertTrue(greeting.startsWith("Alice " + list.getString(R.string.txtfemale1)))
    }

    @Test
    fun aBlockOfThisDeviceRefusesStartAndClosesMainActivityR() {
        // The record sits under another device's key, and its uid equals the myid value stored in
        // returningDevice.
        FirebaseDatabase.getInstance().getReference("blocked_devices/other")
                .setValue(RouletteConnectionFirebase(uid = "me", status = "spam"))
        val activity = startNameActivity()
        activity.findViewById<EditText>(R.id.txtname).setText("Bob")
        activity.findViewById<Button>(R.id.btnstart).performClick()
        assertEquals("You are blocked now", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        val main = Robolectric.buildActivity(MainActivityR::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
        assertEquals("You Are Blocked by other User", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mainActivityRHearsABlockOncePerCheckAndNotAfterItIsDestroyed() {
        // An id of its own, so that screens left open by other tests do not hear this block.
        CURRENT_DEVICE_UUID = "resumed"
        val block = FirebaseDatabase.getInstance().getReference("blocked_devices/other")
        val controller = Robolectric.buildActivity(MainActivityR::class.java).setup()
        // After setup, two pause and resume rounds mean onResume has run three times; with the
        // toast count asserted at 2, only the listeners from onCreate and the latest resume may
        // still fire.
        repeat(2) { controller.pause().resume() }
        block.setValue(RouletteConnectionFirebase(uid = "resumed", status = "spam"))
        shadowOf(Looper.getMainLooper()).idle()
        // One toast from onCreate's check and one from the current onResume's.
        assertEquals(2, ShadowToast.shownToastCount())

        controller.pause().stop().destroy()
        // Removing the record first makes the next setValue a real change, so any listener still
        // attached would fire and raise the count past 2.
        block.removeValue()
        block.setValue(RouletteConnectionFirebase(uid = "resumed", status = "spam"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
