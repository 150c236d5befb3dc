/*
 * Dagger module for application-wide objects: the App as Context, its Resources, a WebRtcClient,
 * and a WebRtcServiceController wired to the Firebase signaling classes. Only the Context is
 * singleton-scoped; the other providers run again on every request.
 */
package co.rallavia.android.chatandroll.app

import android.content.Context
import android.content.res.Resources

import co.rallavia.android.chatandroll.data.firebase.FirebaseIceServers
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingAnswers
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOffers
import co.rallavia.android.chatandroll.data.firebase.RandomFirebaseIceCandidates
import co.rallavia.android.chatandroll.webrtc.service.WebRtcServiceController
import co.rallavia.videochatguru.WebRtcClient

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ApplicationModule(private val application: App) {

    @Provides
    @Singleton
    fun provideContext(): Context = application

    @Provides
    fun provideResources(): Resources = application.resources

    /**
     * Unscoped, so each request builds a new client on the application context.
     */
    @Provides
    fun provideWebRtcClient(context: Context): WebRtcClient = WebRtcClient(context)

    /**
     * Each injection builds a new controller with its own new WebRtcClient; the signaling objects
     * come from their own bindings.
     */
    @Provides
    fun provideWebRtcServiceController(webRtcClient: WebRtcClient,
                                       firebaseSignalingAnswers: FirebaseSignalingAnswers,
                                       firebaseSignalingOffers: FirebaseSignalingOffers,
                                       randomFirebaseIceCandidates: RandomFirebaseIceCandidates,
                                       firebaseIceServers: FirebaseIceServers): WebRtcServiceController =
            WebRtcServiceController(webRtcClient, firebaseSignalingAnswers, firebaseSignalingOffers,
                    randomFirebaseIceCandidates, firebaseIceServers)
}
