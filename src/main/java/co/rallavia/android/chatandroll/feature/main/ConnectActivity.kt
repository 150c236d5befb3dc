/*
 * Runs the start screen of a chat session backed by WebRtcService, acting as both the MVP view for
 * ConnectFragmentPresenter and the service's listener. The screen collects a name and gender and
 * gates starting behind a terms dialog. It also checks a Firebase blocklist, whose listener
 * updates the blocked flag for as long as the view exists. Permissions are checked before the
 * presenter connects. attachService then starts and binds the service, and once the service is
 * bound the presenter begins matching. Across configuration changes the service keeps running: the
 * bound state is saved, views are detached and the binding released, and the recreated instance
 * rebinds through AlreadyRunningServiceConnection.
 */
package co.rallavia.android.chatandroll.feature.main

import android.Manifest
import android.app.Activity
import android.app.Dialog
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
import android.view.Window
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Toast

import androidx.annotation.ColorRes

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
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
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MainActivity

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

import kotlinx.android.synthetic.main.activity_connect.*

import org.webrtc.PeerConnection

import timber.log.Timber

class ConnectActivity : BaseMvpFragment<ConnectFragmentView, ConnectFragmentPresenter>(),
    ConnectFragmentView, WebRtcServiceListener {

    /**
     * Set either when restoring into a chat or in attachService. unbindService reads it only while
     * service is non-null, which can happen only after one of those connections has fired.
     */
    private lateinit var serviceConnection: ServiceConnection
    lateinit var sp: SharedPreferences
    lateinit var dataProccessor: SharedPrefHelper
    /**
     * These start as defaults until the user picks or types. The start button treats "User" the
     * same as no name entered.
     */
    var gender: String = "Male"
    var name: String = "User"
    /**
     * Non-null from a connection callback until unbindService clears it. The service calls in this
     * class are skipped while it is null.
     */
    var service: WebRtcService? = null
    /**
     * Read by the start button. It is true while any blocked_devices entry has a uid equal to this
     * device's id.
     */
    var blocked = false
    /**
     * Kept so that onDestroyView can remove exactly the listener registered on this query.
     */
    private var blockedQuery: Query? = null
    private var blockedListener: ValueEventListener? = null

    override fun getLayoutId(): Int = R.layout.activity_connect

    /**
     * Null whenever no service is bound.
     */
    override fun getRemoteUuid(): String? = service?.remoteUuid

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While this screen is shown, the hardware volume keys adjust the call stream.
        activity!!.volumeControlStream = AudioManager.STREAM_VOICE_CALL
        // Recreated during a chat: bind the service that is already running.
        if (savedInstanceState?.getBoolean(KEY_IN_CHAT) == true) {
            serviceConnection = AlreadyRunningServiceConnection(this)
            WebRtcService.bindService(context!!, serviceConnection)
        }
        sp = context!!.getSharedPreferences("randomvideocall_prefs", Context.MODE_PRIVATE)
        dataProccessor = SharedPrefHelper(context!!)
        btnfakechat.setOnClickListener {
            // The fake chat screen opens only once "accept" is present. Otherwise this tap only
            // shows the terms dialog.
            if (!sp.contains("accept")) {showTermsDialog() } else{
                startActivity(Intent(context, MainActivity::class.java))
            }
        }



        val firebaseDatabase = FirebaseDatabase.getInstance()
        val databaseReference = firebaseDatabase.reference
        Log.e("TAG"," device ID"+ CURRENT_DEVICE_UUID)
        val myRef=
            databaseReference.child("blocked_devices").child("uid").child(CURRENT_DEVICE_UUID)
        // Matches the children of blocked_devices whose uid field equals this device's id.
        val query = databaseReference.child("blocked_devices").orderByChild("uid").equalTo(CURRENT_DEVICE_UUID)
        blockedQuery = query



        // The listener stays registered until the view is destroyed, so blocked follows later
        // changes on the server. Until the first result arrives, blocked keeps its initial false.
        blockedListener = query.addValueEventListener(object : ValueEventListener {

            // exists() is true when at least one child matched, so duplicate entries for the same
            // id still just set blocked to true.
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                    Log.e("TAG", "Query blocked device")
                    if (!dataSnapshot.exists()) {
                        Log.e("TAG", "Query blocked device not exists")
                        blocked = false
                    }
                    else
                    {
                        Log.e("TAG", "Query blocked device  exists")
                        blocked = true
                    }
            }

            // A cancelled query only logs, so blocked keeps its last value.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("TAG", databaseError.message)
            }


        })

        // Gender comes from the checked button's trimmed label, and the opposite button is
        // unchecked by hand. Any label other than exactly "Male" unchecks the male button.
        radio_group.setOnCheckedChangeListener { _, checkedId ->

            val radioButton = view.findViewById<RadioButton>(checkedId)
            gender = radioButton.text.toString().trim()
            if(gender=="Male")
            {
                btnfemale.isChecked=false
            }
            else
            {
                btnmale.isChecked=false
            }
        }

        // Prefills the form from stored values. Any stored gender other than "Male" checks the
        // female button.
        if(sp.contains("name")){
            name = dataProccessor.getString("name")
            txtname.setText(dataProccessor.getString("name"))
            gender = dataProccessor.getString("gender")
            if(gender=="Male")
            {
                btnmale.isChecked=true
                btnfemale.isChecked=false
            }
            else
            {
                btnmale.isChecked=false
                btnfemale.isChecked=true
            }
        }

        txtname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }

            // The name is trimmed on every edit, so "  Ana " becomes "Ana" and whitespace-only
            // input becomes empty.
            override fun afterTextChanged(s: Editable) {
                name = s.toString().trim()
                }
        })

        // The checks run in order: terms accepted, then not blocked, then a real name. Only after
        // all three pass are the name and gender stored and the chat screen launched.
        btnstart.setOnClickListener {
            if (!sp.contains("accept")) { showTermsDialog() } else {
                if (blocked) {
                    Toast.makeText(
                        context,
                        "You are blocked now",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {

                    App.loadNameAndGender(dataProccessor)

                    // Rejects both an empty name and the untouched default "User".
                    if (name.isNotEmpty() && name != "User") {
                        dataProccessor.setString("name", name)
                        dataProccessor.setString("gender", gender)
                        startActivity(Intent(context, MainActivityR::class.java))
                    } else {

                        Toast.makeText(
                            context,
                            "Please Enter name",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }}
        }


    }

    /**
     * Runs only on API 21 and above. The status bar color takes effect only when translucent
     * status is cleared and the window draws the system bar backgrounds.
     */
    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = act.getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = act.resources.getColor(color)
        }
    }


    override fun onStart() {
        super.onStart()
        // Hides the warning once the screen is visible again, if a service is bound.
        service?.hideBackgroundWorkWarning()
    }

    override fun onStop() {
        super.onStop()
        activity!!.isChangingConfigurations
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed first, so the listener no longer writes blocked after the view is gone.
        blockedListener?.let { blockedQuery?.removeEventListener(it) }
        // Detaches views, and unbinds only on a configuration change. Otherwise onDestroy stops
        // the service and unbinds.
        service?.apply {
            detachViews()
            if (activity!!.isChangingConfigurations) unbindService()
        }
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved before onDestroyView unbinds, so it records whether a chat was bound. A true value
        // makes the recreated instance rebind without restarting matching.
        outState.putBoolean(KEY_IN_CHAT, service != null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change the service keeps running for the recreated instance, which
        // rebinds from the saved state.
        if (!activity!!.isChangingConfigurations) {
            stopAndUnbindService()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty result, as from an interrupted request, counts as denied.
                val permitted =
                    grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (permitted) {
                    // Runs the check again. With everything granted, it now connects instead of
                    // requesting.
                    checkPermissionsAndConnect()
                } else {
                    showPermissionSnackbar()
                }
            }
            else -> throw IllegalStateException("Unknown permission request code $requestCode")
        }
    }

    override fun criticalWebRTCServiceException(throwable: Throwable) {
        // Unbinding first clears service, so later lifecycle calls skip it.
        unbindService()
        with(Toast.makeText(context, R.string.error_web_rtc_error, Toast.LENGTH_SHORT)) {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
        Timber.e(throwable, "Critical WebRTC service error")
        Log.e("TAG", "Critical WebRTC service error"+throwable.stackTrace)
    }

    override fun connectionStateChange(iceConnectionState: PeerConnection.IceConnectionState) {
        presenter.connectionStateChange(iceConnectionState)
    }

    override fun stopAndUnbindService() {
        // Does nothing when no service is bound. A started service survives unbinding, and a bound
        // one survives stopSelf, so both calls are needed for it to end.
        service?.apply {
            stopSelf()
            unbindService()
        }
    }

    /**
     * Clears the actions listener and the binding together, then drops the reference. context!!
     * requires the fragment to still be attached.
     */
    private fun unbindService() {
        service?.let { service ->
            service.detachServiceActionsListener()
            context!!.unbindService(serviceConnection)
            this.service = null
        }
    }
    override fun showCamViews() {

        // The chat views live in MainActivityR, so showing them means launching it.
        context!!.startActivity(Intent(context!!,MainActivityR::class.java))
    }


    /**
     * Shrinks the button to nothing over 500 ms with an overshoot, ignoring taps meanwhile. The
     * end action hides it and restores full scale, so a later reveal appears at normal size.
     */
    override fun hideConnectButtonWithAnimation() {
        connectButton.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setInterpolator(OvershootInterpolator())
                .setDuration(500)
                .withStartAction {
                    connectButton.isClickable = false
                }
                .withEndAction {
                    connectButton.isClickable = true
                    connectButton.visibility = View.GONE
                    connectButton.scaleX = 1f
                    connectButton.scaleY = 1f
                }
                .start()
    }

    override fun showStartRouletteView() {

    }

    override fun showErrorWhileChoosingRandom() {

    }

    override fun showLookingForPartnerMessage() {

        }

    override fun showNoOneAvailable() {
    }

    override fun showOtherPartyFinished() {
        with(Toast.makeText(context, R.string.msg_other_party_finished, Toast.LENGTH_SHORT)) {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }

    }

    override fun showConnectedMsg() {
        with(Toast.makeText(context, R.string.msg_connected_to_other_party, Toast.LENGTH_SHORT)) {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    override fun showWillTryToRestartMsg() {
    txtconnecting.visibility = View.VISIBLE
    }

    /**
     * The presenter comes from the application's dependency component for this screen.
     */
    override fun retrievePresenter(): ConnectFragmentPresenter {
        return App.getApplicationComponent(context!!)
                .connectFragmentComponent()
                .connectFragmentPresenter()
    }

    override fun attachService() {
        // Unlike the restore connection, this one starts matching once the service is bound.
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                onWebRtcServiceConnected((iBinder as WebRtcService.LocalBinder).service)
                presenter.startRoulette()
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                logServiceDisconnected()
            }
        }
        // Starting the service before binding keeps it running after unbind, which lets it outlive
        // configuration changes.
        startAndBindService(serviceConnection)
        // Launched right after the bind request. Binding completes asynchronously, so
        // onServiceConnected runs later.
        context!!.startActivity(Intent(context,MainActivityR::class.java))
    }

    private fun startAndBindService(connection: ServiceConnection) {
        WebRtcService.startService(context!!)
        WebRtcService.bindService(context!!, connection)
    }

    private fun checkPermissionsAndConnect() {
        // Both CAMERA and RECORD_AUDIO are needed. When either is missing, the request's outcome
        // arrives in onRequestPermissionsResult.
        if (context!!.areAllPermissionsGranted(*requiredPermissions)) {
            presenter.connect()
            setSystemBarColor(activity!!, android.R.color.black)
        } else {
            requestPermissions(requiredPermissions, PERMISSION_REQUEST_CODE)
        }
    }

    private fun showPermissionSnackbar() {
        // Skipped when the fragment has no view.
        view?.let {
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

    /**
     * Called by both connection types, and it only stores the service.
     */
    internal fun onWebRtcServiceConnected(webRtcService: WebRtcService) {
        Timber.d("Service connected")
        service = webRtcService
    }

    internal fun logServiceDisconnected() {
        Timber.d("Service disconnected")
    }
    private fun showTermsDialog() {

        // "accept" is written only when the box is checked. Cancelling or dismissing the dialog
        // otherwise leaves it unwritten, so the next tap on either button shows the dialog again.
        val dialog = Dialog(context!!)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_term_of_services_home)

        dialog.setCancelable(true)

        val lp = WindowManager.LayoutParams()

        lp.copyFrom(dialog.window!!.attributes)

        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        val chkagree = dialog.findViewById<CheckBox>(R.id.checkagree)

        val privacyWebView = dialog.findViewById<WebView>(R.id.txtprivacy)

        privacyWebView.loadUrl("file:///android_asset/privacypolicy.html")

        val bt_accept = dialog.findViewById<Button>(R.id.bt_accept)

        bt_accept.setOnClickListener {

            if (chkagree.isChecked) {


                dataProccessor.setBoolean("accept",true)
                dialog.dismiss()

            } else {

                Toast.makeText(
                    context,
                    "Please Agree To the Terms And Services",
                    Toast.LENGTH_LONG
                ).show()

            }

        }

        dialog.show()

        // The full-screen size is applied to the window after show().
        dialog.window!!.attributes = lp
    }
    companion object {
        /**
         * The TAG getter returns this name.
         */
        private val className = ConnectActivity::class.java.name
        private const val PERMISSION_REQUEST_CODE = 1
        private const val KEY_IN_CHAT = "key:in_chat"
        private val requiredPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val TAG: String
            get() = ConnectActivity.className

        /**
         * A plain factory that passes no arguments.
         */
        fun newInstance(): ConnectActivity {
            return ConnectActivity()
        }
    }
}
