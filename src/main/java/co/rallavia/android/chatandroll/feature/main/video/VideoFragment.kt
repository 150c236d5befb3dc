/*
 * Drives the random video chat screen. It lists other online devices from the "active_devices"
 * node and checks camera and microphone permissions before asking the presenter to connect. It
 * also binds a started WebRtcService whose renderers show the local and remote video. The
 * presenter calls back through VideoFragmentView to attach the service, connect to a device, show
 * status texts and stop everything; the service reports errors and ICE state through
 * WebRtcServiceListener. service and serviceConnection are cleared together in
 * stopAndUnbindService, and the online-list listener lives from onViewCreated to onDestroyView.
 */
package co.rallavia.android.chatandroll.feature.main.video

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.app.App
import co.rallavia.android.chatandroll.common.extension.areAllPermissionsGranted
import co.rallavia.android.chatandroll.common.extension.startAppSettings
import co.rallavia.android.chatandroll.feature.base.BaseMvpFragment
import co.rallavia.android.chatandroll.feature.main.BlockedActivity
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService
import co.rallavia.android.chatandroll.webrtc.service.WebRtcServiceListener

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer

import timber.log.Timber

/**
 * The random video chat: the online users, the connect button, both videos, the call's state and,
 * during a call, the buttons that end it and block the partner.
 */
class VideoFragment : BaseMvpFragment<VideoFragmentView, VideoFragmentPresenter>(),
        VideoFragmentView, WebRtcServiceListener {

    /**
     * Null until onServiceConnected runs and again after stopAndUnbindService; every call through
     * it is null-checked, so actions taken before binding do nothing.
     */
    var service: WebRtcService? = null
    /**
     * The binding made by attachService, kept so that stopAndUnbindService can pass the same
     * object to unbindService.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * The same node FirebaseSignalingOnline writes this device's entry to, so the list follows
     * devices as they go online and offline.
     */
    private val activeDevices = FirebaseDatabase.getInstance().reference.child("active_devices")
    /**
     * Set in onViewCreated and removed in onDestroyView; the pair keeps one listener per view.
     */
    private lateinit var activeDevicesListener: ValueEventListener

    override fun getLayoutId(): Int = R.layout.fragment_video

    /**
     * Runs from BaseMvpFragment.onCreate, when the fragment is already attached, so context is set
     * there.
     */
    override fun retrievePresenter(): VideoFragmentPresenter =
            App.getApplicationComponent(context!!)
                    .videoFragmentComponent()
                    .videoFragmentPresenter()

    /**
     * Null while no service is bound; onStop uses it to tell whether a call is under way.
     */
    override fun getRemoteUuid(): String? = service?.remoteUuid

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.connectButton).setOnClickListener { checkPermissionsAndConnect() }
        view.findViewById<View>(R.id.btnendcall).setOnClickListener { disconnect() }
        view.findViewById<View>(R.id.btnblock).setOnClickListener {
            startActivity(Intent(context, BlockedActivity::class.java))
        }
        // The other online users, by name and gender, as long as the screen is shown.
        activeDevicesListener = activeDevices.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each change rebuilds the whole text. This device's own key is left out, and
                // every other entry becomes one "name (gender)" line, so two other devices give
                // two lines and none gives an empty text.
                view.findViewById<TextView>(R.id.txtonlineusers).text = dataSnapshot.children
                        .filter { it.key != CURRENT_DEVICE_UUID }
                        .mapNotNull { it.getValue(Activelist::class.java) }
                        .joinToString("\n") { "${it.name} (${it.gender})" }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // A failed read only logs; the list keeps its last text.
                Log.e("TAG", databaseError.message)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Back on screen, the warning that onStop showed is taken away; nothing happens when no
        // service is bound.
        service?.hideBackgroundWorkWarning()
    }

    override fun onStop() {
        super.onStop()
        // Warns only when the fragment stops for good, not for a rotation or other configuration
        // change, and only while the service has a partner id.
        if (!activity!!.isChangingConfigurations && getRemoteUuid() != null) {
            service?.showBackgroundWorkWarning()
        }
    }

    /**
     * The screen goes: the call ends and this device goes offline.
     */
    override fun onDestroyView() {
        // Removed first, so no further list updates reach this view.
        activeDevices.removeEventListener(activeDevicesListener)
        // Runs before super.onDestroyView detaches the presenter from this view, so anything the
        // disconnect reports back right away still reaches this fragment.
        presenter.disconnect()
        super.onDestroyView()
    }

    /**
     * Ends the running call.
     */
    fun disconnect() {
        // Called from the end-call button; unlike onDestroyView, it leaves the online-list
        // listener and the view in place.
        presenter.disconnect()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty result means the request was interrupted, and it counts as a refusal.
                // With camera granted and audio denied, the results are [GRANTED, DENIED] and the
                // snackbar shows.
                val permitted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (permitted) {
                    // This second pass now finds both permissions granted and goes on to
                    // presenter.connect.
                    checkPermissionsAndConnect()
                } else {
                    showPermissionSnackbar()
                }
            }
            else -> throw IllegalStateException("Unknown permission request code $requestCode")
        }
    }

    override fun criticalWebRTCServiceException(throwable: Throwable) {
        // Ends the call first; the toast and the log follow.
        presenter.disconnect()
        with(Toast.makeText(context, R.string.error_web_rtc_error, Toast.LENGTH_SHORT)) {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
        Timber.e(throwable, "Critical WebRTC service error")
    }

    override fun connectionStateChange(iceConnectionState: PeerConnection.IceConnectionState) {
        presenter.connectionStateChange(iceConnectionState)
    }

    override fun stopAndUnbindService() {
        // Detaches the listener and renderers from the service before stopping it; the binding is
        // released afterwards.
        service?.apply {
            detachServiceActionsListener()
            detachViews()
            stopSelf()
        }
        service = null
        // Unbinds only when attachService made a binding; with both fields nulled, a second call
        // only resets the views.
        serviceConnection?.let { context!!.unbindService(it) }
        serviceConnection = null
        // Puts the screen back to its idle state, the reverse of showConnectedMsg: call buttons
        // hidden, connect button and online list shown, status cleared. Skipped when the view is
        // gone.
        view?.run {
            findViewById<View>(R.id.buttonPanel).visibility = View.GONE
            findViewById<View>(R.id.connectButton).visibility = View.VISIBLE
            findViewById<View>(R.id.layonlineusers).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtstatus).text = ""
        }
    }

    override fun attachService() {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                // The service can be used only from here on; the renderers come from the current
                // view.
                service = (iBinder as WebRtcService.LocalBinder).service.apply {
                    attachServiceActionsListener(this@VideoFragment)
                    attachViews(view!!.findViewById<SurfaceViewRenderer>(R.id.localVideoView),
                            view!!.findViewById<SurfaceViewRenderer>(R.id.remoteVideoView))
                }
                // The search starts only once the service is bound and the views are attached.
                presenter.startRoulette()
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                Timber.d("Service disconnected")
            }
        }
        serviceConnection = connection
        // Starting before binding keeps the service running after unbindService until stopSelf,
        // which stopAndUnbindService calls.
        WebRtcService.startService(context!!)
        WebRtcService.bindService(context!!, connection)
    }

    override fun connectTo(deviceUuid: String) {
        // Nothing happens when no service is bound.
        service?.offerDevice(deviceUuid)
    }

    override fun hideConnectButton() {
        // Hides the button at once, with no animation.
        view!!.findViewById<View>(R.id.connectButton).visibility = View.GONE
    }

    override fun showLookingForPartnerMessage() {
        showStatus(R.string.msg_looking_for_partner)
    }

    override fun showNoOneAvailable() {
        showStatus(R.string.msg_no_one_available)
    }

    override fun showErrorWhileChoosingRandom() {
        showStatus(R.string.error_choosing_random_partner)
    }

    override fun showConnectedMsg() {
        showStatus(R.string.msg_connected_to_other_party)
        // From here the online list gives way to the in-call buttons; stopAndUnbindService
        // switches them back.
        view!!.findViewById<View>(R.id.layonlineusers).visibility = View.GONE
        view!!.findViewById<View>(R.id.buttonPanel).visibility = View.VISIBLE
    }

    override fun showOtherPartyFinished() {
        showStatus(R.string.msg_other_party_finished)
    }

    private fun showStatus(message: Int) {
        // A late status update does nothing once the view is gone; message is a string resource
        // id.
        view?.findViewById<TextView>(R.id.txtstatus)?.setText(message)
    }

    private fun checkPermissionsAndConnect() {
        // Both camera and microphone must be granted. Otherwise the request goes out, and its
        // answer comes back to onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        if (context!!.areAllPermissionsGranted(*requiredPermissions)) {
            presenter.connect()
        } else {
            requestPermissions(requiredPermissions, PERMISSION_REQUEST_CODE)
        }
    }

    private fun showPermissionSnackbar() {
        view?.let {
            // The action opens this app's system settings page; when no activity can show that
            // page, a centered toast says so instead.
            Snackbar.make(it, R.string.msg_permissions, Snackbar.LENGTH_LONG)
                    .setAction(R.string.action_settings) {
                        try {
                            context!!.startAppSettings()
                        } catch (e: ActivityNotFoundException) {
                            with(Toast.makeText(context!!, R.string.error_permissions_couldnt_start_settings, Toast.LENGTH_SHORT)) {
                                setGravity(Gravity.CENTER, 0, 0)
                                show()
                            }
                        }
                    }
                    .show()
        }
    }

    companion object {
        val TAG: String = VideoFragment::class.java.name
        /**
         * The only request code this fragment sends; any other code in onRequestPermissionsResult
         * throws.
         */
        private const val PERMISSION_REQUEST_CODE = 1
        /**
         * Both permissions are checked and requested together.
         */
        private val requiredPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        fun newInstance(): VideoFragment {
            return VideoFragment()
        }
    }
}
