/*
 * Dagger subcomponent that fills WebRtcService's injected fields when it is created.
 */
package co.rallavia.android.chatandroll.webrtc.service

import dagger.Subcomponent

@Subcomponent
interface WebRtcServiceComponent {

    fun inject(webRtcService: WebRtcService)
}
