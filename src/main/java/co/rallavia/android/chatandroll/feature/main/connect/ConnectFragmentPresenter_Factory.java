/*
 * Builds ConnectFragmentPresenter objects for Dagger. get() constructs a presenter with a
 * FirebaseSignalingBlocked taken from the provider, then passes it to the members injector so that
 * field injection runs after construction. create() takes the same two arguments as the
 * constructor, and each get() call returns a new presenter.
 */
package co.rallavia.android.chatandroll.feature.main.connect;

import co.rallavia.android.chatandroll.data.firebase.FirebaseSignalingBlocked;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConnectFragmentPresenter_Factory implements Factory<ConnectFragmentPresenter> {
  private final MembersInjector<ConnectFragmentPresenter> connectFragmentPresenterMembersInjector;

  private final Provider<FirebaseSignalingBlocked> signalingBlockedProvider;

  public ConnectFragmentPresenter_Factory(
      MembersInjector<ConnectFragmentPresenter> connectFragmentPresenterMembersInjector,
      Provider<FirebaseSignalingBlocked> signalingBlockedProvider) {
    // These checks run only when JVM assertions are enabled; with them off, a null argument is
    // stored and only fails once get() uses it.
    assert connectFragmentPresenterMembersInjector != null;
    this.connectFragmentPresenterMembersInjector = connectFragmentPresenterMembersInjector;
    assert signalingBlockedProvider != null;
    this.signalingBlockedProvider = signalingBlockedProvider;
  }

  @Override
  public ConnectFragmentPresenter get() {
    // The provider is asked on every call, so whether presenters share one
    // FirebaseSignalingBlocked depends on its binding.
    return MembersInjectors.injectMembers(
        connectFragmentPresenterMembersInjector,
        new ConnectFragmentPresenter(signalingBlockedProvider.get()));
  }

  public static Factory<ConnectFragmentPresenter> create(
      MembersInjector<ConnectFragmentPresenter> connectFragmentPresenterMembersInjector,
      Provider<FirebaseSignalingBlocked> signalingBlockedProvider) {
    return new ConnectFragmentPresenter_Factory(
        connectFragmentPresenterMembersInjector, signalingBlockedProvider);
  }
}
