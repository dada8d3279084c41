/*
 * Adds headers to every outgoing HTTP request, and adds an Authorization header only when a user
 * is logged in and an auth type was given. Requests whose URL contains "refreshusertoken", in any
 * letter case, carry the refresh token instead of the auth token, whatever the auth type.
 */
package com.dorvolia.src.services.network;

import com.dorvolia.src.model.local.VFAuthType;
import com.dorvolia.src.services.auth.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionRequestInterceptor implements Interceptor {

    private SessionManager sessionManager;
    private VFAuthType authType;

    public SessionRequestInterceptor(VFAuthType authType) {
        this.sessionManager = SessionManager.getInstance();
        this.authType = authType;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Add default headers to all requests
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Platform", "android");
        requestBuilder.addHeader("User-Agent", "viafoura/android");
        // The header value is the constant 118 turned into text, so it does not change per
        // request.
        requestBuilder.addHeader("Version", String.valueOf(118));
        // A null authType means no Authorization header even for a logged-in user. Any other
        // non-bearer type gets one only on token-refresh URLs.
        if (sessionManager.isLoggedIn() && authType != null) {
            if (chain.request().url().toString().toLowerCase().contains("refreshusertoken")) {
                requestBuilder.addHeader("Authorization", "Bearer " + sessionManager.getRefreshToken());
            } else if (authType == VFAuthType.bearer) {
                requestBuilder.addHeader("Authorization", "Bearer " + sessionManager.getAuthToken());
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
