/*
 * Retrofit calls of the comments API, relative to apiUrl: bootstrap reads a site domain's settings
 * with preview as a query flag, and userInfo reads one user by site and uuid.
 */
package com.dorvolia.src.services.network.services;

import com.dorvolia.src.model.network.authentication.UserResponse;
import com.dorvolia.src.model.network.bootstrap.BootstrapResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Calls of the comments API.
 */
public interface MainApiService {
    @GET("bootstrap/{siteDomain}")
    Call<BootstrapResponse> bootstrap(@Path("siteDomain") String siteDomain, @Query("preview") boolean preview);

    @GET("{site}/users/{uuid}")
    Call<UserResponse> userInfo(@Path("site") String site, @Path("uuid") String uuid);
}
