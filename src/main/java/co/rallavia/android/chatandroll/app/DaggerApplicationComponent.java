/*
 * Wires the app's object graph: initialize builds every application-level provider once from the
 * two modules, and the three inner component classes reuse those providers to make presenters and
 * fill the WebRtcService's fields. Providers wrapped in DoubleCheck hand out one lazily created
 * instance for the component's lifetime, so the Firebase database, blocked and online signaling,
 * ice candidates and context are shared by every consumer. The other providers here create a new
 * object on each get. Instances come only from the builder, which insists on an ApplicationModule
 * and supplies a default FirebaseModule.
 */
package co.rallavia.android.chatandroll.app;

import android.content.Context;

import co.rallavia.android.chatandroll.data.firebase.FirebaseIceServers;
import co.rallavia.android.chatandroll.data.firebase.FirebaseIceServers_Factory;
import co.rallavia.android.chatandroll.data.firebase.FirebaseModule;
import co.rallavia.android.chatandroll.data.firebase.FirebaseModule_ProvideFirebaseDatabaseFactory;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingAnswers;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingAnswers_Factory;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingBlocked;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingBlocked_Factory;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingDisconnect;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingDisconnect_Factory;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOffers;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOffers_Factory;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOnline;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOnline_Factory;
import co.rallavia.android.chatandroll.data.firebase.RandomFirebaseIceCandidates;
import co.rallavia.android.chatandroll.data.firebase.RandomFirebaseIceCandidates_Factory;
import co.rallavia.android.chatandroll.feature.main.ConnectActivity;
import co.rallavia.android.chatandroll.feature.main.connect.ConnectFragmentComponent;
import co.rallavia.android.chatandroll.feature.main.connect.ConnectFragmentPresenter;
import co.rallavia.android.chatandroll.feature.main.connect.ConnectFragmentPresenter_Factory;
import co.rallavia.android.chatandroll.feature.main.video.VideoFragment;
import co.rallavia.android.chatandroll.feature.main.video.VideoFragmentComponent;
import co.rallavia.android.chatandroll.feature.main.video.VideoFragmentPresenter;
import co.rallavia.android.chatandroll.feature.main.video.VideoFragmentPresenter_Factory;
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService;
import co.rallavia.android.chatandroll.webrtc.service.WebRtcServiceComponent;
import co.rallavia.android.chatandroll.webrtc.service.WebRtcServiceController;
import co.rallavia.android.chatandroll.webrtc.service.WebRtcService_MembersInjector;
import co.rallavia.videochatguru.WebRtcClient;

import com.google.firebase.database.FirebaseDatabase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Shared by every Firebase-backed factory here, so all of them talk to one database instance.
   */
  private Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private Provider<FirebaseSignalingBlocked> signalingBlockedProvider;

  private Provider<FirebaseSignalingOnline> signalingOnlineProvider;

  private Provider<Context> contextProvider;

  /**
   * Not wrapped, so each get makes a new client, though all clients receive the same shared
   * context.
   */
  private Provider<WebRtcClient> webRtcClientProvider;

  private Provider<FirebaseSignalingAnswers> signalingAnswersProvider;

  private Provider<FirebaseSignalingOffers> signalingOffersProvider;

  private Provider<RandomFirebaseIceCandidates> iceCandidatesProvider;

  private Provider<FirebaseIceServers> iceServersProvider;

  /**
   * Not wrapped: every get builds a new controller from new client, answers, offers and servers
   * objects plus the shared ice candidates object.
   */
  private Provider<WebRtcServiceController> webRtcServiceControllerProvider;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call copies the current value of the provider fields it is given,
   * so firebaseDatabaseProvider and contextProvider must be assigned before the factories that
   * take them, or those factories would hold null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck creates the database lazily on the first get and returns that same instance
    // afterwards, even across threads.
    this.firebaseDatabaseProvider =
        DoubleCheck.provider(
            FirebaseModule_ProvideFirebaseDatabaseFactory.create(builder.firebaseModule));

    this.signalingBlockedProvider =
        DoubleCheck.provider(FirebaseSignalingBlocked_Factory.create(firebaseDatabaseProvider));

    this.signalingOnlineProvider =
        DoubleCheck.provider(FirebaseSignalingOnline_Factory.create(firebaseDatabaseProvider));

    this.contextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.webRtcClientProvider =
        ApplicationModule_ProvideWebRtcClientFactory.create(
            builder.applicationModule, contextProvider);

    this.signalingAnswersProvider =
    	FirebaseSignalingAnswers_Factory.create(firebaseDatabaseProvider);

    this.signalingOffersProvider =
    	FirebaseSignalingOffers_Factory.create(firebaseDatabaseProvider);

    // Unlike answers, offers and servers, the ice candidates object is kept as one instance, so
    // every controller sees the same one.
    this.iceCandidatesProvider =
    	DoubleCheck.provider(RandomFirebaseIceCandidates_Factory.create(firebaseDatabaseProvider));

    this.iceServersProvider =
        FirebaseIceServers_Factory.create(firebaseDatabaseProvider);

    // Needs all five providers above already assigned, which is why it is built last.
    this.webRtcServiceControllerProvider =
        ApplicationModule_ProvideWebRtcServiceControllerFactory.create(
            builder.applicationModule, webRtcClientProvider, signalingAnswersProvider, 
            signalingOffersProvider, iceCandidatesProvider, iceServersProvider);
  }

  @Override
  public ConnectFragmentComponent connectFragmentComponent() {
    // Each call returns a new subcomponent with its own presenter provider, while still drawing on
    // this component's shared providers.
    return new ConnectFragmentComponentImpl();
  }

  @Override
  public VideoFragmentComponent videoFragmentComponent() {
    return new VideoFragmentComponentImpl();
  }

  @Override
  public WebRtcServiceComponent webRtcServiceComponent() {
    return new WebRtcServiceComponentImpl();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private FirebaseModule firebaseModule;

    private Builder() {}

    /**
     * firebaseModule falls back to a default instance when unset, but a missing applicationModule
     * aborts with IllegalStateException, since the context, client and controller providers all
     * need it.
     */
    public ApplicationComponent build() {
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Passing null throws NullPointerException immediately rather than at build time; the same
     * holds for firebaseModule.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }
  }

  /**
   * Inner non-static class so it can reach the outer component's blocked-signaling provider; the
   * presenter provider is not wrapped, so each connectFragmentPresenter call yields whatever the
   * factory's get returns, with no caching here.
   */
  final class ConnectFragmentComponentImpl implements ConnectFragmentComponent {
    private Provider<ConnectFragmentPresenter> presenterProvider;

    private ConnectFragmentComponentImpl() {

      initialize();
    }

    private void initialize() {

      this.presenterProvider =
          ConnectFragmentPresenter_Factory.create(
              MembersInjectors.noOp(), DaggerApplicationComponent.this.signalingBlockedProvider);
    }

    @Override
    public void inject(ConnectActivity connectActivity) {
      // MembersInjectors.noOp does nothing, so the activity gets no fields set by this component.
      MembersInjectors.<ConnectActivity>noOp().injectMembers(connectActivity);
    }

    @Override
    public ConnectFragmentPresenter connectFragmentPresenter() {
      return presenterProvider.get();
    }
  }

  final class VideoFragmentComponentImpl implements VideoFragmentComponent {
    private Provider<FirebaseSignalingDisconnect> disconnectProvider;

    private Provider<VideoFragmentPresenter> presenterProvider;

    private VideoFragmentComponentImpl() {

      initialize();
    }

    private void initialize() {

      // The disconnect provider is unwrapped and local to this subcomponent, so each get creates a
      // new one, whereas the online provider passed beside it is the outer component's shared one.
      this.disconnectProvider =
          FirebaseSignalingDisconnect_Factory.create(
              DaggerApplicationComponent.this.firebaseDatabaseProvider);

      this.presenterProvider =
          VideoFragmentPresenter_Factory.create(
              MembersInjectors.noOp(),
              DaggerApplicationComponent.this.signalingOnlineProvider,
              disconnectProvider);
    }

    @Override
    public void inject(VideoFragment videoFragment) {
      // No-op injection: the fragment's fields are left unchanged.
      MembersInjectors.<VideoFragment>noOp().injectMembers(videoFragment);
    }

    @Override
    public VideoFragmentPresenter videoFragmentPresenter() {
      return presenterProvider.get();
    }
  }

  final class WebRtcServiceComponentImpl implements WebRtcServiceComponent {
    private MembersInjector<WebRtcService> membersInjector;

    private WebRtcServiceComponentImpl() {

      initialize();
    }

    private void initialize() {

      // The injector is given the outer controller provider, which is unwrapped, so any controller
      // it obtains is newly built.
      this.membersInjector =
          WebRtcService_MembersInjector.create(webRtcServiceControllerProvider);
    }

    @Override
    public void inject(WebRtcService webRtcService) {
      membersInjector.injectMembers(webRtcService);
    }
  }
}
