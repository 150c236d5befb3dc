/*
 * Maps one stored ICE server to WebRTC's IceServer; a missing username or credential is passed as
 * an empty string.
 */
package co.rallavia.android.chatandroll.data.model

import org.webrtc.PeerConnection

/**
 * One entry of the "ice_servers" list.
 */
data class IceServerFirebase(val url: String = "", val username: String? = null, val credential: String? = null) {

    fun toIceServer(): PeerConnection.IceServer = PeerConnection.IceServer(url, username ?: "", credential ?: "")
}
