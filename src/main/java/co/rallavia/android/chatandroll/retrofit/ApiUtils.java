package co.rallavia.android.chatandroll.retrofit;

public class ApiUtils {

    /**
     * The base URL points at the active devices JSON endpoint.
     */
    public static RestApi getService() {
        return RetrofitClient.getClient("https://realtime-db.example/active_devices.json")
                .create(RestApi.class);
    }
}
