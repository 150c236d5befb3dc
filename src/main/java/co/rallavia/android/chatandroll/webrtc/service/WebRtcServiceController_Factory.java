/*
 * Builds WebRtcServiceController objects for Dagger. The factory holds one members injector and
 * five providers. get() asks each provider once and passes the WebRtcClient, the answers, the
 * offers, the random ICE candidates and the ICE servers to the controller constructor in that
 * fixed order. It then runs the members injector on the new controller, so its injected fields are
 * set before the caller sees it. create() forwards the same six arguments to the constructor, and
 * every get() call builds a separate controller.
 */
package co.rallavia.android.chatandroll.webrtc.service;

import co.rallavia.android.chatandroll.data.firebase.FirebaseIceServers;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingAnswers;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOffers;
import co.rallavia.android.chatandroll.data.firebase.RandomFirebaseIceCandidates;
import co.rallavia.videochatguru.WebRtcClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WebRtcServiceController_Factory implements Factory<WebRtcServiceController> {
  /**
   * The injector is applied only after construction, so any field the controller receives through
   * injection is still unset while its constructor runs.
   */
  private final MembersInjector<WebRtcServiceController> webRtcServiceControllerMembersInjector;

  private final Provider<WebRtcClient> webRtcClientProvider;

  private final Provider<FirebaseSignalingAnswers> answersProvider;

  private final Provider<FirebaseSignalingOffers> offersProvider;

  private final Provider<RandomFirebaseIceCandidates> candidatesProvider;

  private final Provider<FirebaseIceServers> iceServersProvider;

  public WebRtcServiceController_Factory(
      MembersInjector<WebRtcServiceController> webRtcServiceControllerMembersInjector,
      Provider<WebRtcClient> webRtcClientProvider,
      Provider<FirebaseSignalingAnswers> answersProvider,
      Provider<FirebaseSignalingOffers> offersProvider,
      Provider<RandomFirebaseIceCandidates> candidatesProvider,
      Provider<FirebaseIceServers> iceServersProvider) {
    // These checks run only with JVM assertions enabled; otherwise a null argument is stored and
    // only surfaces as a NullPointerException when get() uses it.
    assert webRtcServiceControllerMembersInjector != null;
    this.webRtcServiceControllerMembersInjector = webRtcServiceControllerMembersInjector;
    assert webRtcClientProvider != null;
    this.webRtcClientProvider = webRtcClientProvider;
    assert answersProvider != null;
    this.answersProvider = answersProvider;
    assert offersProvider != null;
    this.offersProvider = offersProvider;
    assert candidatesProvider != null;
    this.candidatesProvider = candidatesProvider;
    assert iceServersProvider != null;
    this.iceServersProvider = iceServersProvider;
  }

  @Override
  public WebRtcServiceController get() {
    // Java evaluates arguments left to right, so the WebRtcClient is obtained before the signaling
    // and ICE dependencies.
    return MembersInjectors.injectMembers(
        webRtcServiceControllerMembersInjector,
        new WebRtcServiceController(
            webRtcClientProvider.get(),
            answersProvider.get(),
            offersProvider.get(),
            candidatesProvider.get(),
            iceServersProvider.get()));
  }

  public static Factory<WebRtcServiceController> create(
      MembersInjector<WebRtcServiceController> webRtcServiceControllerMembersInjector,
      Provider<WebRtcClient> webRtcClientProvider,
      Provider<FirebaseSignalingAnswers> answersProvider,
      Provider<FirebaseSignalingOffers> offersProvider,
      Provider<RandomFirebaseIceCandidates> candidatesProvider,
      Provider<FirebaseIceServers> iceServersProvider) {
    return new WebRtcServiceController_Factory(
        webRtcServiceControllerMembersInjector,
        webRtcClientProvider,
        answersProvider,
        offersProvider,
        candidatesProvider,
        iceServersProvider);
  }
}
