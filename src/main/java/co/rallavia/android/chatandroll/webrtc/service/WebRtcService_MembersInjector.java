/*
 * Fills the webRtcServiceController field of a WebRtcService instance created elsewhere, taking a
 * fresh value from the provider each time injectMembers runs.
 */
package co.rallavia.android.chatandroll.webrtc.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebRtcService_MembersInjector implements MembersInjector<WebRtcService> {
  private final Provider<WebRtcServiceController> webRtcServiceControllerProvider;

  public WebRtcService_MembersInjector(
      Provider<WebRtcServiceController> webRtcServiceControllerProvider) {
    assert webRtcServiceControllerProvider != null;
    this.webRtcServiceControllerProvider = webRtcServiceControllerProvider;
  }

  public static MembersInjector<WebRtcService> create(
      Provider<WebRtcServiceController> webRtcServiceControllerProvider) {
    return new WebRtcService_MembersInjector(webRtcServiceControllerProvider);
  }

  @Override
  public void injectMembers(WebRtcService instance) {
    // A null service is rejected with an explicit NullPointerException before the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay visible to this class and cannot be private.
    instance.webRtcServiceController = webRtcServiceControllerProvider.get();
  }
}
