/*
 * Screen operations that ConnectFragmentPresenter calls through its nullable view, so none of them
 * run while no screen is attached.
 */
package co.rallavia.android.chatandroll.feature.main.connect

/**
 * The screens that ConnectFragmentPresenter drives: ConnectActivity and BlockcActivity.
 */
interface ConnectFragmentView {

    fun getRemoteUuid(): String?

    fun attachService()

    fun showCamViews()

    fun hideConnectButtonWithAnimation()

    fun showStartRouletteView()

    fun showErrorWhileChoosingRandom()

    fun showLookingForPartnerMessage()

    fun showNoOneAvailable()

    fun showOtherPartyFinished()

    fun showConnectedMsg()

    fun showWillTryToRestartMsg()
}
