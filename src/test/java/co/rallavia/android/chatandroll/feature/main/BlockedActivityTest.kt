/*
 * Drives BlockedActivity against the Firebase database under Robolectric. read turns the
 * asynchronous single-value listener into a direct call by idling the main looper, where the
 * callback arrives. The test binds a created WebRtcService by hand so that the activity's bind
 * succeeds. It then checks four things: an empty reason only shows a toast, a filled reason writes
 * a record under the device's own id naming the partner, the next screen is MainActivityR, and
 * destroying the activity stops the service.
 */
package co.rallavia.android.chatandroll.feature.main

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.data.model.RouletteConnectionFirebase
import co.rallavia.android.chatandroll.otherUid
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlockedActivityTest {

    private fun read(path: String): DataSnapshot {
        var snapshot: DataSnapshot? = null
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                snapshot = dataSnapshot
            }

            override fun onCancelled(databaseError: DatabaseError) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The non-null assertion throws if the callback did not run during the idle, for example
        // when the read was cancelled.
        return snapshot!!
    }

    @Test
    fun blockNeedsAReasonAndStoresItWithThePartnersId() {
        // Clearing the whole tree first keeps records from earlier tests out of the existence
        // check below.
        FirebaseDatabase.getInstance().reference.removeValue()
        CURRENT_DEVICE_UUID = "me"
        otherUid = "partner"
        val application = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(WebRtcService::class.java).create().get()
        // Robolectric does not bind services on its own; this maps the service Intent to the
        // created service's binder, so bindService connects to it.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(Intent(application, WebRtcService::class.java),
                ComponentName(application, WebRtcService::class.java), service.onBind(null))
        val controller = Robolectric.buildActivity(BlockedActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<Button>(R.id.btnstartc).performClick()
        assertEquals("Please Enter Reasons for Blocking him/her", ShadowToast.getTextOfLatestToast())
        // The path must still be absent, which shows that the refused click wrote nothing.
        assertFalse(read("blocked_devices").exists())

        activity.findViewById<EditText>(R.id.txtuserissue).setText("rude")
        activity.findViewById<Button>(R.id.btnstartc).performClick()
        val record = read("blocked_devices/me").getValue(RouletteConnectionFirebase::class.java)!!
        assertEquals("partner", record.uid)
        assertEquals("rude", record.status)
        assertEquals(MainActivityR::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Leaving the screen for good stops the service it started.
        controller.pause().stop().destroy()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
