/*
 * Supplies VideoFragmentPresenter objects to Dagger. get() takes a FirebaseSignalingOnline and a
 * FirebaseSignalingDisconnect from their providers and passes them to the presenter constructor in
 * that order. It then runs the members injector on the new object, so injected fields are filled
 * before the presenter is returned. create() is a static shortcut to the constructor with the same
 * three arguments.
 */
package co.rallavia.android.chatandroll.feature.main.video;

import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingDisconnect;
import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingOnline;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoFragmentPresenter_Factory implements Factory<VideoFragmentPresenter> {
  private final MembersInjector<VideoFragmentPresenter> videoFragmentPresenterMembersInjector;

  private final Provider<FirebaseSignalingOnline> onlineProvider;

  private final Provider<FirebaseSignalingDisconnect> disconnectProvider;

  public VideoFragmentPresenter_Factory(
      MembersInjector<VideoFragmentPresenter> videoFragmentPresenterMembersInjector,
      Provider<FirebaseSignalingOnline> onlineProvider,
      Provider<FirebaseSignalingDisconnect> disconnectProvider) {
    // These null checks fire only when JVM assertions are enabled; otherwise a null provider is
    // kept and the failure appears at get().
    assert videoFragmentPresenterMembersInjector != null;
    this.videoFragmentPresenterMembersInjector = videoFragmentPresenterMembersInjector;
    assert onlineProvider != null;
    this.onlineProvider = onlineProvider;
    assert disconnectProvider != null;
    this.disconnectProvider = disconnectProvider;
  }

  @Override
  public VideoFragmentPresenter get() {
    // Both providers are queried on every call, so each presenter receives whatever instances the
    // bindings hand out at that moment.
    return MembersInjectors.injectMembers(
        videoFragmentPresenterMembersInjector,
        new VideoFragmentPresenter(onlineProvider.get(), disconnectProvider.get()));
  }

  public static Factory<VideoFragmentPresenter> create(
      MembersInjector<VideoFragmentPresenter> videoFragmentPresenterMembersInjector,
      Provider<FirebaseSignalingOnline> onlineProvider,
      Provider<FirebaseSignalingDisconnect> disconnectProvider) {
    return new VideoFragmentPresenter_Factory(
        videoFragmentPresenterMembersInjector, onlineProvider, disconnectProvider);
  }
}
