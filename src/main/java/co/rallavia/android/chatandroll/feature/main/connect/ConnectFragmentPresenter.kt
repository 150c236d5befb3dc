/*
 * Presenter for the connect and block screens. connect runs the Firebase block chain and reports
 * its outcome through the view; startRoulette and connectionStateChange update the screen. Pending
 * chains are held in disposables and cleared when the view goes.
 */
package co.rallavia.android.chatandroll.feature.main.connect

import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingBlocked
import co.rallavia.android.chatandroll.feature.base.BasePresenter

import io.reactivex.disposables.CompositeDisposable

import org.webrtc.PeerConnection

import javax.inject.Inject

class ConnectFragmentPresenter @Inject constructor(
        private val firebaseSignalingBlocked: FirebaseSignalingBlocked) : BasePresenter<ConnectFragmentView>() {

    private val disposables = CompositeDisposable()

    /**
     * Stores the block of the partner (otherUid, with ISSUE as the reason), then hands over to the
     * view's service.
     */
    fun connect() {
        // The three callbacks map success to showCamViews, an error to
        // showErrorWhileChoosingRandom, and completion without a value to showNoOneAvailable.
        disposables.add(firebaseSignalingBlocked.connect()
                .andThen(firebaseSignalingBlocked.storeBlock())
                .subscribe(
                        { view?.showCamViews() },
                        { view?.showErrorWhileChoosingRandom() },
                        { view?.showNoOneAvailable() }))
        // Runs at once, not after the chain finishes.
        view?.attachService()
    }

    fun startRoulette() {
        view?.hideConnectButtonWithAnimation()
        view?.showLookingForPartnerMessage()
    }

    fun connectionStateChange(iceConnectionState: PeerConnection.IceConnectionState) {
        if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            view?.showConnectedMsg()
        }
    }

    override fun detachView() {
        // Uses clear, not dispose, so the presenter can add new chains after the next attachView;
        // results of cleared chains never reach a view.
        disposables.clear()
        super.detachView()
    }
}
