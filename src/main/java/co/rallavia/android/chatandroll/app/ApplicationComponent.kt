/*
 * Dagger root component built by App from ApplicationModule and FirebaseModule. It hands out the
 * subcomponents for the connect screen, the video screen and the WebRTC service, which also see
 * its singleton-scoped objects.
 */
package co.rallavia.android.chatandroll.app

import co.rallavia.android.chatandroll.data.firebase.FirebaseModule
import co.rallavia.android.chatandroll.feature.main.connect.ConnectFragmentComponent
import co.rallavia.android.chatandroll.feature.main.video.VideoFragmentComponent
import co.rallavia.android.chatandroll.webrtc.service.WebRtcServiceComponent

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [ApplicationModule::class, FirebaseModule::class])
interface ApplicationComponent {

    fun connectFragmentComponent(): ConnectFragmentComponent

    fun videoFragmentComponent(): VideoFragmentComponent

    fun webRtcServiceComponent(): WebRtcServiceComponent
}
