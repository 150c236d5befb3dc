/*
 * Runs the video screen's call cycle. connect prepares the view, startRoulette listens for the
 * partner's hang-up and looks for a partner, and connectionStateChange marks the call live on ICE
 * CONNECTED. Both disconnect and a hang-up order end in endCall. The view may be detached at any
 * time, so every view call is null-safe and then does nothing.
 */
package co.rallavia.android.chatandroll.feature.main.video

import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingDisconnect
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOnline
import co.rallavia.android.chatandroll.feature.base.BasePresenter
import co.rallavia.android.chatandroll.otherUid

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import org.webrtc.PeerConnection

import timber.log.Timber

class VideoFragmentPresenter @Inject constructor(
        private val firebaseSignalingOnline: FirebaseSignalingOnline,
        private val firebaseSignalingDisconnect: FirebaseSignalingDisconnect) : BasePresenter<VideoFragmentView>() {

    /**
     * Holds startRoulette's subscriptions; clear in endCall disposes them but keeps the container
     * usable for the next round.
     */
    private val disposables = CompositeDisposable()

    /**
     * Camera and microphone may be used: starts the service, which calls startRoulette once bound.
     */
    fun connect() {
        view?.hideConnectButton()
        view?.showLookingForPartnerMessage()
        view?.attachService()
    }

    /**
     * Listens for the partner's end of a call, puts this device online and calls a random other
     * online device; with none, this device waits for a call.
     */
    fun startRoulette() {
        // An order counts only when it names the current partner; with no view or no partner
        // known, nothing matches.
        disposables.add(firebaseSignalingDisconnect.listenForDisconnectOrders()
                .filter { it == view?.getRemoteUuid() }
                .subscribe({
                    endCall()
                    view?.showOtherPartyFinished()
                }, { Timber.e(it, "Disconnect orders failed") }))
        // Three outcomes: a device found is called, a failure is reported, and an empty result
        // means no one else is online.
        disposables.add(firebaseSignalingOnline.setOnlineAndRetrieveRandomDevice()
                .subscribe(
                        { view?.connectTo(it) },
                        { view?.showErrorWhileChoosingRandom() },
                        { view?.showNoOneAvailable() }))
    }

    fun connectionStateChange(iceConnectionState: PeerConnection.IceConnectionState) {
        if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            // otherUid is written only on CONNECTED; with no view or no partner, the device is not
            // marked as in call.
            otherUid = view?.getRemoteUuid() ?: return
            firebaseSignalingOnline.setInCall().subscribe()
            view?.showConnectedMsg()
        }
    }

    /**
     * Ends the call, telling the partner, and takes this device offline.
     */
    fun disconnect() {
        // The order is sent only when a partner is known; with none, only this device's side is
        // ended.
        view?.getRemoteUuid()?.let { firebaseSignalingDisconnect.sendDisconnectOrderToOtherParty(it).subscribe() }
        endCall()
    }

    private fun endCall() {
        disposables.clear()
        firebaseSignalingOnline.disconnect().subscribe()
        view?.stopAndUnbindService()
    }
}
