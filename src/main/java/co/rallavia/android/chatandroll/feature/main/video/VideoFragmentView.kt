/*
 * Lists the steps of one session that the presenter walks through: reading the partner's uuid,
 * binding the service, calling a device, and showing each stage from search to hang-up.
 */
package co.rallavia.android.chatandroll.feature.main.video

/**
 * The video chat screen that VideoFragmentPresenter drives.
 */
interface VideoFragmentView {

    fun getRemoteUuid(): String?

    fun attachService()

    fun connectTo(deviceUuid: String)

    fun hideConnectButton()

    fun showLookingForPartnerMessage()

    fun showNoOneAvailable()

    fun showErrorWhileChoosingRandom()

    fun showConnectedMsg()

    fun showOtherPartyFinished()

    /**
     * Lets the service go and shows the screen as it is before a call.
     */
    fun stopAndUnbindService()
}
