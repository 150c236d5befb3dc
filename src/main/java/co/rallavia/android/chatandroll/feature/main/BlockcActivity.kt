/*
 * Collects a typed reason for blocking and, when it is non-empty, stores it in the shared ISSUE
 * value and asks the presenter to connect. The fragment also serves as the connect view and the
 * WebRTC service listener. attachService builds a ServiceConnection, starts and binds
 * WebRtcService, then launches MainActivityR as the root of a fresh task. Once the service
 * connects, its reference is stored and the presenter's startRoulette runs. On teardown, a
 * configuration change only unbinds in onDestroyView, while a real destroy stops the service and
 * unbinds. releaseService clears the reference, so repeated teardown calls do nothing.
 */
package co.rallavia.android.chatandroll.feature.main

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.Toast

import androidx.annotation.ColorRes

import co.rallavia.android.chatandroll.ISSUE
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.app.App
import co.rallavia.android.chatandroll.common.extension.areAllPermissionsGranted
import co.rallavia.android.chatandroll.common.extension.startAppSettings
import co.rallavia.android.chatandroll.feature.base.BaseMvpFragment
import co.rallavia.android.chatandroll.feature.main.connect.ConnectFragmentPresenter
import co.rallavia.android.chatandroll.feature.main.connect.ConnectFragmentView
import co.rallavia.android.chatandroll.helper.SharedPrefHelper
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService
import co.rallavia.android.chatandroll.webrtc.service.WebRtcServiceListener

import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_blockc.*

import org.webrtc.PeerConnection

import timber.log.Timber

class BlockcActivity : BaseMvpFragment<ConnectFragmentView, ConnectFragmentPresenter>(),
        ConnectFragmentView, WebRtcServiceListener {
    lateinit var dataProccessor: SharedPrefHelper
    lateinit var sp: SharedPreferences
    /**
     * Holds the trimmed text of txtuserissue. It starts as the placeholder "issue", which the
     * click handler treats like empty input, so typing exactly "issue" is also rejected.
     */
    var issue: String = "issue"
    override fun getLayoutId(): Int = R.layout.activity_blockc

    /**
     * Resolved from the application's component graph; context!! throws if the fragment is not
     * attached.
     */
    override fun retrievePresenter(): ConnectFragmentPresenter =
            App.getApplicationComponent(context!!)
                    .connectFragmentComponent()
                    .connectFragmentPresenter()

    /**
     * Non-null only between onWebRtcServiceConnected and releaseService; every use goes through ?.
     * so calls made while unbound do nothing.
     */
    var service: WebRtcService? = null
    override fun getRemoteUuid(): String? = service?.remoteUuid


    // Service connection
    private lateinit var serviceConnection: ServiceConnection

    override fun showStartRouletteView() {

    }

    override fun showLookingForPartnerMessage() {
    }

    override fun showNoOneAvailable() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the hardware volume keys adjust the voice-call stream while this screen is shown.
        activity!!.volumeControlStream = AudioManager.STREAM_VOICE_CALL

        savedInstanceState?.getBoolean(KEY_IN_CHAT)
        sp = context!!.getSharedPreferences("randomvideocall_prefs", Context.MODE_PRIVATE)
        dataProccessor = SharedPrefHelper(context!!)
        // Updates issue after every edit, e.g. "  spam " is stored as "spam", and whitespace-only
        // input becomes empty.
        txtuserissue.addTextChangedListener(object:TextWatcher
        {
            override fun afterTextChanged(s: Editable) {
                issue=s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        btnstartc.setOnClickListener {
            App[context!!]
            if (!issue.equals("issue") && issue.isNotEmpty()) {
                // ISSUE is set before connect() is called.
                ISSUE = issue
                presenter.connect()
                // Shown as soon as connect() returns; it does not wait for any callback.
                Toast.makeText(context, "USer is Blocked", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "Please Enter Reasons for Blocking him/her", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only runs on API 21 and later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * statusBarColor to take effect, and a translucent status bar would override the colour, so
     * that flag is cleared.
     */
    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = act.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = act.resources.getColor(color)
        }
    }

    override fun onStart() {
        super.onStart()

        // Hides the service's background-work warning when the screen returns to the foreground;
        // does nothing while unbound.
        service?.hideBackgroundWorkWarning()
    }

    override fun onStop() {
        super.onStop()
        activity!!.isChangingConfigurations
    }

    override fun onDestroyView() {
        super.onDestroyView()

        service?.let {
            // detach views from the service
            it.detachViews()

            // disconnect from the service on a configuration change; otherwise onDestroy stops
            // the service and disconnects
            if (activity!!.isChangingConfigurations) releaseService()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only a real destroy stops the service. On rotation, onDestroyView has already unbound,
        // and the started service keeps running for the recreated fragment.
        if (!activity!!.isChangingConfigurations) {
            stopAndUnbindService()
        }
    }

    // Helper function for permissions handling
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST -> {
                // An empty grantResults, as happens when the request is cancelled, counts as
                // denied.
                val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                when (granted) {
                    true -> {
                        // connect if permissions were granted
                        connectIfPermitted()
                    }
                    else -> {
                        // show permission snackbar
                        showPermissionSnackbar()
                    }
                }
            }
            else -> throw IllegalStateException("Unknown permission request code $requestCode")
        }
    }

    /**
     * The connection object must be assigned before binding, because releaseService later unbinds
     * with this same instance.
     */
    override fun attachService() {
        // create service connection object and bind service
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                // Assumes the binder is WebRtcService.LocalBinder; any other binder type throws
                // ClassCastException.
                onWebRtcServiceConnected((iBinder as WebRtcService.LocalBinder).service)

                // Runs only after the service reference is stored, so the presenter can reach it
                // through getRemoteUuid.
                presenter.startRoulette()
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                logServiceDisconnected()
            }
        }

        bindWebRtcService(serviceConnection)

        // Start the camera views activity
        val intent = Intent(context, MainActivityR::class.java)
        // Assigning flags replaces any existing ones. NEW_TASK plus CLEAR_TASK then clears the
        // current task, so MainActivityR becomes its only activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context!!.startActivity(intent)
    }

    override fun criticalWebRTCServiceException(throwable: Throwable) {
        // Released first so the service reference is null; later teardown calls then skip
        // unbinding a second time.
        releaseService()

        val toast = Toast.makeText(context, R.string.error_web_rtc_error, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()

        Timber.e(throwable, "Critical WebRTC service error")
        Log.e("TAG", "Critical WebRTC service error" + throwable.stackTrace)
    }

    override fun connectionStateChange(iceConnectionState: PeerConnection.IceConnectionState) {

        // Forwards the ICE state unchanged to the presenter.
        presenter.connectionStateChange(iceConnectionState)
    }

    override fun stopAndUnbindService() {

        service?.let {
            // stop the service
            it.stopSelf()
            // stopSelf is called before unbinding; a started service ends only when it is both
            // stopped and unbound.
            releaseService()
        }

    }

    private fun releaseService() {
        service?.let {
            // Detached before unbinding so the service stops calling back into this fragment.
            it.detachServiceActionsListener()

            context!!.unbindService(serviceConnection)

            // Cleared so that later calls from onDestroyView, stopAndUnbindService or
            // criticalWebRTCServiceException do nothing.
            service = null
        }
    }

    override fun showCamViews() {
        // Start camera views
        context!!.startActivity(Intent(context!!, MainActivityR::class.java))
    }

    override fun showErrorWhileChoosingRandom() {
        val toast = Toast.makeText(context, R.string.error_choosing_random_partner, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun hideConnectButtonWithAnimation() {
        // Shrinks the button to zero over 500 ms with an overshoot. It is unclickable while
        // animating. At the end it becomes GONE and its scale is reset to 1, so a later show
        // appears at full size.
        connectButton.animate()
                .scaleX(0F)
                .scaleY(0F)
                .setInterpolator(OvershootInterpolator())
                .setDuration(500)
                .withStartAction {
                    connectButton.isClickable = false
                }
                .withEndAction {
                    connectButton.isClickable = true
                    connectButton.visibility = View.GONE
                    connectButton.scaleX = 1F
                    connectButton.scaleY = 1F
                }
                .start()
    }

    override fun showOtherPartyFinished() {
        val toast = Toast.makeText(context, R.string.msg_other_party_finished, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun showConnectedMsg() {
        val toast = Toast.makeText(context, R.string.msg_connected_to_other_party, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun showWillTryToRestartMsg() {
        // Shows the connecting label rather than a toast.
        txtconnecting.visibility = View.VISIBLE
    }

    private fun bindWebRtcService(connection: ServiceConnection) {
        // start service in background (if it's not started yet)
        WebRtcService.startService(context!!)
        WebRtcService.bindService(context!!, connection)

    }

    private fun connectIfPermitted() {
        // The spread operator passes the PERMISSIONS array as varargs.
        if (context!!.areAllPermissionsGranted(*PERMISSIONS)) {
            presenter.connect()
            // The status bar turns black only after permissions are confirmed and connect() has
            // been called.
            setSystemBarColor(activity!!, android.R.color.black)
        } else {
            // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST; any other
            // code there throws.
            requestPermissions(PERMISSIONS, PERMISSION_REQUEST)
        }
    }

    private fun showPermissionSnackbar() {
        // After onDestroyView, view is null, so no snackbar is shown.
        view?.let {
            Snackbar.make(it, R.string.msg_permissions, Snackbar.LENGTH_LONG)
                    .setAction(R.string.action_settings, {
                        try {
                            // Start app settings
                            context!!.startAppSettings()
                        } catch (ex: ActivityNotFoundException) {
                            // Show toast in case the settings ui can't be started
                            val toast = Toast.makeText(context!!,
                                    R.string.error_permissions_couldnt_start_settings,
                                    Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        }
                    }).show()
        }
    }

    private fun onWebRtcServiceConnected(webRtcService: WebRtcService) {
        Timber.d("Service connected")

        service = webRtcService


    }

    internal fun logServiceDisconnected() {
        Timber.d("Service disconnected")
    }

    companion object {

        private val className = BlockcActivity::class.java.name
        private const val KEY_IN_CHAT = "key:in_chat"
        /**
         * Returns the fully qualified class name.
         */
        val TAG: String
            get() = className
        private const val PERMISSION_REQUEST = 1
        private val PERMISSIONS = arrayOf(CAMERA, RECORD_AUDIO)
        /**
         * Creates the fragment with no arguments bundle.
         */
        fun newInstance(): BlockcActivity {

            return BlockcActivity()
        }
    }
}
