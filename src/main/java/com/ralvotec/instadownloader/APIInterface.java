/*
 * Retrofit endpoint: one GET with the ?__a=1 query, parsed into GraphI.
 */
package com.ralvotec.instadownloader;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET("?__a=1")
    Call<GraphI> getImageData();
}
