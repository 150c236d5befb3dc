/*
 * Callbacks through which the service reports errors and ICE state changes to the bound screen,
 * and through which it asks that screen to stop it.
 */
package co.rallavia.android.chatandroll.webrtc.service

import org.webrtc.PeerConnection

/**
 * The screen bound to WebRtcService, told what happens to the call.
 */
interface WebRtcServiceListener {

    fun criticalWebRTCServiceException(throwable: Throwable)

    fun connectionStateChange(iceConnectionState: PeerConnection.IceConnectionState)

    /**
     * Stops the service and lets it go.
     */
    fun stopAndUnbindService()
}
