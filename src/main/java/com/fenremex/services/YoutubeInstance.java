/*
 * Goes through RetrofitInstance.forUrl, so the YouTube client is cached beside the server's, under
 * its own base URL.
 */
package com.fenremex.services;

import retrofit2.Retrofit;

/**
 * YouTube Data API v3. Its base URL is the setting fenremex.youtube.url (a system property).
 */
public class YoutubeInstance {

    public static Retrofit getYouClient() {
        return RetrofitInstance.forUrl(System.getProperty("fenremex.youtube.url", "http://localhost:8080/youtube/v3/"));
    }
}
