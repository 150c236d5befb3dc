/*
 * Rebinds a fragment to a WebRtcService that is already running. On connect it hands the binder's
 * service to the fragment without starting matching, and on disconnect it only logs.
 */
package co.rallavia.android.chatandroll.feature.main

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import co.rallavia.android.chatandroll.webrtc.service.WebRtcService

class AlreadyRunningServiceConnection(private val activity: ConnectActivity) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        activity.onWebRtcServiceConnected((iBinder as WebRtcService.LocalBinder).service)
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        activity.logServiceDisconnected()
    }
}
