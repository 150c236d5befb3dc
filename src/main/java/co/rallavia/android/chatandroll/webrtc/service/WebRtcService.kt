/*
 * Android service that ties the injected controller to its own lifecycle and owns one
 * low-importance notification. onCreate injects the controller and starts its offer listening, and
 * onDestroy stops it and clears the notification. Clients first start the service so it outlives
 * unbinding, then bind with flag 0 and reach the instance through LocalBinder.
 */
package co.rallavia.android.chatandroll.webrtc.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.app.App

import javax.inject.Inject

import org.webrtc.SurfaceViewRenderer

/**
 * Keeps the video chat going while its screen comes and goes; the calls are run by
 * [webRtcServiceController].
 */
class WebRtcService : Service() {

    /**
     * Filled in onCreate; touching remoteUuid or any forwarding method before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var webRtcServiceController: WebRtcServiceController

    /**
     * One binder shared by all clients, each getting this same service instance.
     */
    private val binder = LocalBinder()

    private val notificationManager: NotificationManager
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val remoteUuid: String?
        get() = webRtcServiceController.remoteUuid

    override fun onCreate() {
        super.onCreate()
        // Injection has to come before attachService, since that call goes to the injected
        // controller.
        App.getApplicationComponent(this).webRtcServiceComponent().inject(this)
        webRtcServiceController.attachService()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // Stops answering offers and ends any call before the service goes away; the warning is
        // cleared so no notification outlives the service.
        webRtcServiceController.detachService()
        hideBackgroundWorkWarning()
        super.onDestroy()
    }

    fun offerDevice(deviceUuid: String) {
        webRtcServiceController.offerDevice(deviceUuid)
    }

    fun attachViews(localView: SurfaceViewRenderer, remoteView: SurfaceViewRenderer) {
        webRtcServiceController.attachViews(localView, remoteView)
    }

    fun detachViews() {
        webRtcServiceController.detachViews()
    }

    fun attachServiceActionsListener(webRtcServiceListener: WebRtcServiceListener) {
        webRtcServiceController.serviceListener = webRtcServiceListener
    }

    fun detachServiceActionsListener() {
        webRtcServiceController.serviceListener = null
    }

    /**
     * Tells the user that the call goes on while no screen shows it.
     */
    fun showBackgroundWorkWarning() {
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel, so doing it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(
                    NOTIFICATION_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        // The fixed id makes repeated calls replace a single notification, and
        // hideBackgroundWorkWarning cancels it by the same id.
        notificationManager.notify(BACKGROUND_WORK_NOTIFICATION_ID, NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_notification_small_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.msg_background_work))
                .build())
    }

    fun hideBackgroundWorkWarning() {
        notificationManager.cancel(BACKGROUND_WORK_NOTIFICATION_ID)
    }

    inner class LocalBinder : Binder() {
        val service: WebRtcService
            get() = this@WebRtcService
    }

    companion object {
        private const val NOTIFICATION_CHANNEL = "video_chat"
        private const val BACKGROUND_WORK_NOTIFICATION_ID = 1

        fun startService(context: Context) {
            // Starting, not only binding, keeps the service alive after its last client unbinds,
            // until it is stopped.
            context.startService(Intent(context, WebRtcService::class.java))
        }

        fun bindService(context: Context, connection: ServiceConnection) {
            // Flag 0 omits BIND_AUTO_CREATE, so binding does not create the service; startService
            // has to run first.
            context.bindService(Intent(context, WebRtcService::class.java), connection, 0)
        }
    }
}
