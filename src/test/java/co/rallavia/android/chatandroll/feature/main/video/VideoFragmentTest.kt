/*
 * Runs the random video call screen end to end through FirebaseDatabase, with WebRtcService bound
 * inside the test process. setUp clears the database, fixes this device's id, grants camera and
 * microphone and makes bindService return the service's own binder, so the VideoFragment in
 * MainActivityR works against a real service. The tests play the partner by writing to the offers,
 * answers, ice_candidates and disconnect_orders nodes, each keyed by the receiving device's id.
 * They then idle the main looper so listeners fire, and read nodes back through read().
 * connectCall is the shared path to a connected call that later tests start from.
 */
package co.rallavia.android.chatandroll.feature.main.video

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.data.firebase.IceCandidateFirebase
import co.rallavia.android.chatandroll.data.firebase.SessionDescriptionFirebase
import co.rallavia.android.chatandroll.data.model.RouletteConnectionFirebase
import co.rallavia.android.chatandroll.feature.main.MainActivityR
import co.rallavia.android.chatandroll.otherUid
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {

    /**
     * Tests write partner data to and read results from the default database instance.
     */
    private val database = FirebaseDatabase.getInstance()
    private lateinit var serviceController: ServiceController<WebRtcService>

    @Before
    fun setUp() {
        // Clearing the root first keeps data from an earlier test from posing as an online partner
        // or a stale offer.
        database.reference.removeValue()
        // CURRENT_DEVICE_UUID is a global; fixing it to ME makes ME the key under which the
        // partner writes its answers, candidates and disconnect orders.
        CURRENT_DEVICE_UUID = ME
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The service is created once and its onBind(null) binder is registered for its component,
        // so every bindService for WebRtcService in a test gets this binder; tearDown destroys it.
        serviceController = Robolectric.buildService(WebRtcService::class.java).create()
        shadowOf(application).setComponentNameAndServiceForBindService(
                ComponentName(application, WebRtcService::class.java), serviceController.get().onBind(null))
    }

    @After
    fun tearDown() {
        serviceController.destroy()
    }

    @Test
    fun callWithPartnerConnectsAndEndsWhenThePartnerLeaves() {
        val view = connectCall().videoView()
        // The connected call must have set the global otherUid to the partner's id.
        assertEquals(PARTNER, otherUid)

        // Writing the partner's id under this device's disconnect order plays the partner hanging
        // up: the status must change, the call buttons must hide and the service must stop itself.
        database.getReference("disconnect_orders/$ME").setValue(PARTNER)
        idle()
        assertEquals(view.context.getString(R.string.msg_other_party_finished), view.status())
        assertEquals(View.GONE, view.findViewById<View>(R.id.buttonPanel).visibility)
        assertTrue(shadowOf(serviceController.get()).isStoppedBySelf)
    }

    @Test
    fun noOtherFreeDeviceOnlineSaysNoOneIsAvailableThenAnswersACall() {
        // The only other device is written with its first constructor flag set; the assertions
        // expect it to be skipped, so connecting reports no one available and writes no offer for
        // it.
        database.getReference("active_devices/busy").setValue(RouletteConnectionFirebase(true, uid = "busy"))
        val view = Robolectric.buildActivity(MainActivityR::class.java).setup().get().videoView()
        view.findViewById<View>(R.id.connectButton).performClick()
        idle()
        assertEquals(view.context.getString(R.string.msg_no_one_available), view.status())
        assertFalse(read("offers/busy").exists())

        // Afterwards the partner calls in: its OFFER under this device's id must be answered with
        // an ANSWER under the partner's id, and the status turns to connected.
        partnerSends("offers", "OFFER")
        assertEquals("ANSWER", read("answers/$PARTNER").getValue(SessionDescriptionFirebase::class.java)!!.type)
        assertEquals(view.context.getString(R.string.msg_connected_to_other_party), view.status())
    }

    @Test
    fun exitDialogEndsRunningCallInsteadOfLeaving() {
        val activity = connectCall()
        // Back during a call shows an AlertDialog; its positive button must end the call, not
        // finish the activity, and must tell the partner by writing ME under the partner's
        // disconnect order.
        activity.onBackPressed()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.videoView().findViewById<View>(R.id.buttonPanel).visibility)
        assertEquals(ME, read("disconnect_orders/$PARTNER").getValue(String::class.java))
    }

    /** Calls the only online partner, which answers. */
    private fun connectCall(): MainActivityR {
        // The partner's name and gender must show as "name (gender)" in the online users text,
        // which the assert below checks once the looper has run.
        database.getReference("active_devices/$PARTNER").setValue(RouletteConnectionFirebase(name = "Ann", gender = "Female", uid = PARTNER))
        val activity = Robolectric.buildActivity(MainActivityR::class.java).setup().get()
        idle()
        val view = activity.videoView()
        assertEquals("Ann (Female)", view.findViewById<TextView>(R.id.txtonlineusers).text.toString())
        view.findViewById<View>(R.id.connectButton).performClick()
        idle()
        // Connect must have written an OFFER for the partner with ME as its sender, plus at least
        // one ICE candidate under the partner's node.
        val offer = read("offers/$PARTNER").getValue(SessionDescriptionFirebase::class.java)!!
        assertEquals(ME, offer.senderUuid)
        assertEquals("OFFER", offer.type)
        assertTrue(read("ice_candidates/$PARTNER").childrenCount > 0)

        // The partner's answer and candidate complete the exchange: status shows connected and the
        // call buttons become visible.
        partnerSends("answers", "ANSWER")
        assertEquals(view.context.getString(R.string.msg_connected_to_other_party), view.status())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.buttonPanel).visibility)
        return activity
    }

    /** The partner's side: its session description of [type] under [node], then a candidate. */
    private fun partnerSends(node: String, type: String) {
        // The partner's description goes under this device's id in the node given, so the same
        // helper sends either an offer or an answer.
        database.getReference("$node/$ME").setValue(SessionDescriptionFirebase(PARTNER, type, "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\n"))
        // push() gives each candidate its own child key, so repeated calls add candidates instead
        // of overwriting one.
        database.getReference("ice_candidates/$ME").push()
                .setValue(IceCandidateFirebase(PARTNER, "0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 5000 typ host"))
        idle()
    }

    /**
     * Finds the fragment by its TAG; the !! fails the test if the fragment is missing or has no
     * view yet.
     */
    private fun MainActivityR.videoView() = supportFragmentManager.findFragmentByTag(VideoFragment.TAG)!!.view!!

    private fun View.status() = findViewById<TextView>(R.id.txtstatus).text.toString()

    /**
     * A single-value listener stores the snapshot when the data arrives, and idle() runs it before
     * the return, so the caller gets data without blocking.
     */
    private fun read(path: String): DataSnapshot {
        var snapshot: DataSnapshot? = null
        database.getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                snapshot = dataSnapshot
            }

            // A cancelled read leaves snapshot null, so the !! below fails the test.
            override fun onCancelled(databaseError: DatabaseError) {}
        })
        idle()
        return snapshot!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        // Fixed ids keep every database path in the tests predictable.
        private const val ME = "this-device"
        private const val PARTNER = "partner-device"
    }
}
