// Stand-in for co.rallavia.videochatguru.WebRtcClient, the maker's WebRTC library (camera, codecs,
// renderer; not served). No media flows: a peer connection here is its two session descriptions
// and the candidates of both sides. It makes its own descriptions and candidates from its session
// id and port, and reports CHECKING once both descriptions are set and CONNECTED once candidates
// have gone both ways. A connected call fills the remote view with a solid colour.
package co.rallavia.videochatguru;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WebRtcClient {

    /** Told on the main looper of each local candidate and each change of the ICE state. */
    public interface PeerConnectionListener {
        void onIceCandidate(IceCandidate iceCandidate);

        void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState);
    }

    private static final int LOCAL_VIDEO_COLOR = Color.DKGRAY;
    private static final int REMOTE_VIDEO_COLOR = Color.rgb(0, 150, 136);

    private final Handler handler;
    private final Random random = new Random();
    private SurfaceViewRenderer localView;
    private SurfaceViewRenderer remoteView;
    private PeerConnectionListener listener;
    private List<PeerConnection.IceServer> iceServers;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private boolean localCandidatesSent;
    private PeerConnection.IceConnectionState state;

    public WebRtcClient(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void attachLocalView(SurfaceViewRenderer view) {
        localView = view;
        localView.setBackgroundColor(LOCAL_VIDEO_COLOR);
    }

    public void attachRemoteView(SurfaceViewRenderer view) {
        remoteView = view;
        showRemoteVideo();
    }

    public void detachViews() {
        if (localView != null) {
            localView.setBackgroundColor(Color.TRANSPARENT);
        }
        localView = null;
        remoteView = null;
    }

    /** Starts a new peer connection; the one before, if any, is dropped. */
    public void initializePeerConnection(List<PeerConnection.IceServer> iceServers,
                                         PeerConnectionListener listener) {
        releasePeerConnection();
        this.iceServers = iceServers;
        this.listener = listener;
        state = PeerConnection.IceConnectionState.NEW;
    }

    public SessionDescription createOffer() {
        checkInitialized();
        if (localDescription != null) {
            throw new IllegalStateException("Offer already made");
        }
        return setLocalDescription(SessionDescription.Type.OFFER);
    }

    /** Takes the other side's offer and returns this side's answer. */
    public SessionDescription handleRemoteOffer(SessionDescription offer) {
        checkInitialized();
        if (offer.type != SessionDescription.Type.OFFER || localDescription != null) {
            throw new IllegalStateException("Unexpected offer");
        }
        setRemoteDescription(offer);
        return setLocalDescription(SessionDescription.Type.ANSWER);
    }

    public void handleRemoteAnswer(SessionDescription answer) {
        checkInitialized();
        if (answer.type != SessionDescription.Type.ANSWER || localDescription == null
                || localDescription.type != SessionDescription.Type.OFFER) {
            throw new IllegalStateException("Unexpected answer");
        }
        setRemoteDescription(answer);
    }

    public void addRemoteIceCandidate(IceCandidate iceCandidate) {
        checkInitialized();
        if (!iceCandidate.sdp.startsWith("candidate:")) {
            throw new IllegalArgumentException("Not a candidate: " + iceCandidate.sdp);
        }
        remoteCandidates.add(iceCandidate);
        updateState();
    }

    /** Ends the peer connection; the listener hears nothing more. */
    public void releasePeerConnection() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        localDescription = null;
        remoteDescription = null;
        remoteCandidates.clear();
        localCandidatesSent = false;
        state = null;
        showRemoteVideo();
    }

    private void checkInitialized() {
        if (listener == null) {
            throw new IllegalStateException("No peer connection");
        }
    }

    private SessionDescription setLocalDescription(SessionDescription.Type type) {
        final long sessionId = random.nextInt(Integer.MAX_VALUE);
        final int port = 1024 + random.nextInt(60000);
        localDescription = new SessionDescription(type, "v=0\r\no=- " + sessionId
                + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video " + port
                + " UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\n");
        final PeerConnectionListener gatheringListener = listener;
        // Candidates are gathered after the description is handed back, as a real stack does:
        // one host candidate, then one relayed through each ice server.
        handler.post(() -> {
            List<String> addresses = new ArrayList<>();
            addresses.add("127.0.0.1 " + port + " typ host");
            for (PeerConnection.IceServer server : iceServers) {
                addresses.add("127.0.0.1 " + port + " typ relay raddr " + server.uri);
            }
            for (int index = 0; index < addresses.size(); index++) {
                gatheringListener.onIceCandidate(new IceCandidate("0", 0,
                        "candidate:" + (index + 1) + " 1 udp " + (2122260223 - index) + " "
                                + addresses.get(index)));
            }
            localCandidatesSent = true;
            updateState();
        });
        updateState();
        return localDescription;
    }

    private void setRemoteDescription(SessionDescription description) {
        if (description.description == null || !description.description.startsWith("v=0")) {
            throw new IllegalArgumentException("Not a session description");
        }
        remoteDescription = description;
        updateState();
    }

    private void updateState() {
        PeerConnection.IceConnectionState next = state;
        if (localDescription != null && remoteDescription != null) {
            next = localCandidatesSent && !remoteCandidates.isEmpty()
                    ? PeerConnection.IceConnectionState.CONNECTED
                    : PeerConnection.IceConnectionState.CHECKING;
        }
        if (next != state) {
            state = next;
            showRemoteVideo();
            final PeerConnectionListener stateListener = listener;
            final PeerConnection.IceConnectionState reported = next;
            handler.post(() -> stateListener.onIceConnectionChange(reported));
        }
    }

    private void showRemoteVideo() {
        if (remoteView != null) {
            remoteView.setBackgroundColor(state == PeerConnection.IceConnectionState.CONNECTED
                    ? REMOTE_VIDEO_COLOR : Color.TRANSPARENT);
        }
    }
}
