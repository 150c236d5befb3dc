// Stand-in for org.webrtc.PeerConnection (WebRTC's native peer connection, not served): only the
// two nested types that the project names. The connection itself is kept by the WebRtcClient
// stand-in.
package org.webrtc;

public class PeerConnection {

    /** A STUN or TURN server that a peer connection may use to reach the other side. */
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    /** The states that the WebRtcClient stand-in goes through. */
    public enum IceConnectionState {
        /**
         * Three states here; WebRTC's enum also has COMPLETED, FAILED, DISCONNECTED and CLOSED.
         */
        NEW,
        CHECKING,
        CONNECTED
    }
}
