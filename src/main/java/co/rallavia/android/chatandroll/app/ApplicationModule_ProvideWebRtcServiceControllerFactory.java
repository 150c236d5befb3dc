/*
 * Assembles a WebRtcServiceController from a WebRtcClient and four Firebase-backed collaborators,
 * each pulled from its own provider at the moment get runs. The factory holds providers rather
 * than instances, so each get sees whatever those providers hand out at that time: a fresh object
 * from an unwrapped provider, the same one from a DoubleCheck-wrapped one. A null return from the
 * module method is rejected with a NullPointerException.
 */
package co.rallavia.android.chatandroll.app;

import co.rallavia.android.chatandroll.data.firebase.FirebaseIceServers;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingAnswers;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOffers;
import co.rallavia.android.chatandroll.data.firebase.RandomFirebaseIceCandidates;
import co.rallavia.android.chatandroll.webrtc.service.WebRtcServiceController;
import co.rallavia.videochatguru.WebRtcClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideWebRtcServiceControllerFactory
    implements Factory<WebRtcServiceController> {
  private final ApplicationModule module;
  
  private final Provider<WebRtcClient> webRtcClientProvider;
  
  private final Provider<FirebaseSignalingAnswers> signalingAnswersProvider;
  
  private final Provider<FirebaseSignalingOffers> signalingOffersProvider;
  
  private final Provider<RandomFirebaseIceCandidates> iceCandidatesProvider;
  
  private final Provider<FirebaseIceServers> iceServersProvider;

  public ApplicationModule_ProvideWebRtcServiceControllerFactory(
      ApplicationModule module,
      Provider<WebRtcClient> webRtcClientProvider,
      Provider<FirebaseSignalingAnswers> signalingAnswersProvider,
      Provider<FirebaseSignalingOffers> signalingOffersProvider,
      Provider<RandomFirebaseIceCandidates> iceCandidatesProvider,
      Provider<FirebaseIceServers> iceServersProvider) {
    // Each null check runs only with assertions enabled, so a null provider otherwise surfaces as
    // a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert webRtcClientProvider != null;
    this.webRtcClientProvider = webRtcClientProvider;
    assert signalingAnswersProvider != null;
    this.signalingAnswersProvider = signalingAnswersProvider;
    assert signalingOffersProvider != null;
    this.signalingOffersProvider = signalingOffersProvider;
    assert iceCandidatesProvider != null;
    this.iceCandidatesProvider = iceCandidatesProvider;
    assert iceServersProvider != null;
    this.iceServersProvider = iceServersProvider;
  }

  @Override
  public WebRtcServiceController get() {
    // Arguments are pulled in the module method's parameter order; with the component's wiring,
    // only the ice candidates provider returns a shared object, while the client, answers, offers
    // and servers are new for every call.
    return Preconditions.checkNotNull(
        module.provideWebRtcServiceController(webRtcClientProvider.get(), 
            signalingAnswersProvider.get(), signalingOffersProvider.get(), 
            iceCandidatesProvider.get(), iceServersProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameters are named differently from the constructor's but map one to one in the same
   * order: answers, offers, candidates, servers.
   */
  public static Factory<WebRtcServiceController> create(
      ApplicationModule module,
      Provider<WebRtcClient> webRtcClientProvider,
      Provider<FirebaseSignalingAnswers> webRtcAnswersProvider,
      Provider<FirebaseSignalingOffers> webRtcOffersProvider,
      Provider<RandomFirebaseIceCandidates> webRtcCandidatesProvider,
      Provider<FirebaseIceServers> webRtcServersProvider) {
    return new ApplicationModule_ProvideWebRtcServiceControllerFactory(
        module, webRtcClientProvider, webRtcAnswersProvider, webRtcOffersProvider, 
        webRtcCandidatesProvider, webRtcServersProvider);
  }
}
