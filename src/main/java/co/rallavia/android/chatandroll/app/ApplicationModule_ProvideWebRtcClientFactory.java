/*
 * Builds a WebRtcClient for the graph by passing the context from its provider to the module's
 * provideWebRtcClient, and rejects a null result with a NullPointerException.
 */
package co.rallavia.android.chatandroll.app;

import android.content.Context;

import co.rallavia.videochatguru.WebRtcClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideWebRtcClientFactory
    implements Factory<WebRtcClient> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideWebRtcClientFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebRtcClient get() {
    // Keeps no instance, so each get makes a fresh module call; in the component the context
    // provider is DoubleCheck-wrapped while this factory is not, so clients share one context but
    // not one client.
    return Preconditions.checkNotNull(
        module.provideWebRtcClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebRtcClient> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideWebRtcClientFactory(module, contextProvider);
  }
}
