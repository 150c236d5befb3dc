package co.rallavia.android.chatandroll.retrofit;

public class ApiUtils {

    /**
     * The base URL points at the host of the active devices JSON endpoint; the system property
     * "chatandroll.rest.baseurl" replaces it (e.g. with a local server).
     */
    public static RestApi getService() {
        return RetrofitClient.getClient(System.getProperty("chatandroll.rest.baseurl", "https://realtime-db.example/"))
                .create(RestApi.class);
    }
}
