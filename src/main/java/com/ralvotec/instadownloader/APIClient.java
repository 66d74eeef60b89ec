package com.ralvotec.instadownloader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit client per post link: the link is the base URL, so APIInterface's relative
 * path fetches that post's JSON.
 */
public class APIClient {

    public static Retrofit getClient(String baseUrl) {
        // Retrofit throws IllegalArgumentException unless the link parses as a URL and its path
        // ends with '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
