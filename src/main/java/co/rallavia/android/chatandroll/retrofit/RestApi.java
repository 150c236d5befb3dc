/*
 * Retrofit interface with a single GET call that fetches active_devices.json relative to the
 * client's base URL.
 */
package co.rallavia.android.chatandroll.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;

import unnamed.ActiveListResponse;

public interface RestApi {

    @GET("active_devices.json")
    Call<ActiveListResponse> getActiveList();

}
