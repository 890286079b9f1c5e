/*
 * Keeps one Retrofit per base URL, built on first use and cached in a map, so every screen and
 * YoutubeInstance share the same clients. forUrl is synchronized so the lookup and the put happen
 * as one step and a URL never gets two clients.
 */
package com.fenremex.services;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's own server. Its base URL is the setting fenremex.api.url (a system property).
 */
public class RetrofitInstance {
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static Retrofit getClient() {
        // When the property is unset, the default given here is used.
        return forUrl(System.getProperty("fenremex.api.url", "http://localhost:8080/api/"));
    }

    static synchronized Retrofit forUrl(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            // The Gson converter turns reply JSON into the model classes that DataService names.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // The screens touch their views in the answers: they run on the main thread.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            // Later calls with the same URL return this instance.
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
