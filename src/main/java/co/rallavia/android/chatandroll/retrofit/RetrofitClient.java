/*
 * Builds a new Retrofit instance on every call, with nothing cached; every type except the one
 * with a custom adapter uses Gson's default mapping.
 */
package co.rallavia.android.chatandroll.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ActiveListResponse;

public class RetrofitClient {

    /**
     * A client for baseUrl whose Gson reads ActiveListResponse through ActiveListDeserializer.
     */
    public static Retrofit getClient(String baseUrl) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ActiveListResponse.class, new ActiveListDeserializer())
                .create();
        // Retrofit throws IllegalArgumentException unless baseUrl parses and its path ends in a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
