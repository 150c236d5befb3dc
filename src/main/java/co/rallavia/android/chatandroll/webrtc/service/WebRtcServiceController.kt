/*
 * Both call paths run through startCall, which records the partner, gets ICE servers, opens the
 * peer connection, runs the side's description step and then feeds the partner's candidates to the
 * client. remoteUuid doubles as the busy flag: it is set at startCall and cleared at endCall, and
 * offers that arrive while it is set are ignored. One call's subscriptions live in callDisposables
 * and end at endCall, while offersDisposable lasts from attachService to detachService.
 */
package co.rallavia.android.chatandroll.webrtc.service

import co.rallavia.android.chatandroll.data.firebase.FirebaseIceServers
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingAnswers
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOffers
import co.rallavia.android.chatandroll.data.firebase.RandomFirebaseIceCandidates
import co.rallavia.videochatguru.WebRtcClient

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer

/**
 * Runs the calls of WebRtcService: offers a call to a chosen device, answers an offer made to
 * this device, exchanges the candidates of both sides and reports the connection state.
 */
class WebRtcServiceController @Inject constructor(
        private val webRtcClient: WebRtcClient,
        private val firebaseSignalingAnswers: FirebaseSignalingAnswers,
        private val firebaseSignalingOffers: FirebaseSignalingOffers,
        private val firebaseIceCandidates: RandomFirebaseIceCandidates,
        private val firebaseIceServers: FirebaseIceServers) : WebRtcClient.PeerConnectionListener {

    /**
     * Set and cleared by WebRtcService as screens come and go; events that arrive with none
     * attached are dropped.
     */
    var serviceListener: WebRtcServiceListener? = null

    /**
     * The partner of the current call, null between calls.
     */
    var remoteUuid: String? = null
        private set

    private val callDisposables = CompositeDisposable()
    /**
     * Kept apart from callDisposables, so ending a call does not stop listening for the next
     * offer.
     */
    private var offersDisposable: Disposable? = null

    /**
     * Answers the offers made to this device while the service runs and no call is on.
     */
    fun attachService() {
        // An error ends this subscription for good: onError tears down the call, and no further
        // offers are heard until attachService runs again.
        offersDisposable = firebaseSignalingOffers.listenForNewOffersWithUuid()
                .filter { remoteUuid == null }
                .subscribe({ (offer, senderUuid) ->
                    startCall(senderUuid) {
                        // handleRemoteOffer must run after the peer connection is initialized,
                        // which is why it is passed into startCall rather than called first.
                        firebaseSignalingAnswers.create(senderUuid, webRtcClient.handleRemoteOffer(offer)).subscribe()
                    }
                }, ::onError)
    }

    fun detachService() {
        offersDisposable?.dispose()
        endCall()
    }

    fun attachViews(localView: SurfaceViewRenderer, remoteView: SurfaceViewRenderer) {
        webRtcClient.attachLocalView(localView)
        webRtcClient.attachRemoteView(remoteView)
    }

    fun detachViews() {
        webRtcClient.detachViews()
    }

    /**
     * Calls the given device.
     */
    fun offerDevice(deviceUuid: String) {
        startCall(deviceUuid) {
            // The offer is made once the connection exists, and the answer listener is subscribed
            // before the offer is published, so an early answer is not missed; only answers from
            // deviceUuid are applied.
            val offer = webRtcClient.createOffer()
            callDisposables.add(firebaseSignalingAnswers.listenForNewAnswers()
                    .filter { (_, senderUuid) -> senderUuid == deviceUuid }
                    .subscribe({ (answer, _) -> webRtcClient.handleRemoteAnswer(answer) }, ::onError))
            firebaseSignalingOffers.create(deviceUuid, offer).subscribe()
        }
    }

    /**
     * Opens a peer connection over the ice servers, makes this side's description with
     * [exchangeDescriptions] and takes the partner's candidates.
     */
    private fun startCall(deviceUuid: String, exchangeDescriptions: () -> Unit) {
        remoteUuid = deviceUuid
        callDisposables.add(firebaseIceServers.getIceServers()
                .defaultIfEmpty(emptyList())
                .doOnSuccess { iceServers ->
                    webRtcClient.initializePeerConnection(iceServers, this)
                    exchangeDescriptions()
                }
                .flatMapObservable { firebaseIceCandidates.get(deviceUuid) }
                .subscribe({ webRtcClient.addRemoteIceCandidate(it) }, ::onError))
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        // Candidates reported while no call is on are dropped.
        remoteUuid?.let { firebaseIceCandidates.send(it, iceCandidate).subscribe() }
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        serviceListener?.connectionStateChange(iceConnectionState)
    }

    private fun endCall() {
        callDisposables.clear()
        webRtcClient.releasePeerConnection()
        firebaseIceCandidates.remove().subscribe()
        // Cleared last, after the connection is released, which lets attachService's filter accept
        // offers again.
        remoteUuid = null
    }

    /**
     * The listener hears of the failure while the partner is still known, then the call ends.
     */
    private fun onError(throwable: Throwable) {
        serviceListener?.criticalWebRTCServiceException(throwable)
        endCall()
    }
}
