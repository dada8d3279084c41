/*
 * Holds one Retrofit instance whose OkHttp client passes each request through a
 * SessionRequestInterceptor set to bearer, with Gson converting JSON; createService turns an API
 * interface into calls on the base URL. Retrofit.Builder.baseUrl rejects null and URLs not ending
 * in '/'.
 */
package com.dorvolia.src.services.network.clients;

import com.dorvolia.src.model.local.VFAuthType;
import com.dorvolia.src.services.network.SessionRequestInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A Retrofit client for one base URL; its requests carry the session's headers.
 */
public abstract class RestClient {
    private final Retrofit retrofit;

    protected RestClient(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SessionRequestInterceptor(VFAuthType.bearer))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
