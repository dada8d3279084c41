/*
 * Fetches one user from the comments API through the shared MainRestClient, using
 * DorvoLia.siteUUID and the user's UUID as a string, and reports the outcome to a
 * UserInfoCallback.
 */
package com.dorvolia.src.services.users;

import com.dorvolia.src.DorvoLia;
import com.dorvolia.src.model.network.authentication.UserResponse;
import com.dorvolia.src.model.network.error.NetworkError;
import com.dorvolia.src.services.network.clients.MainRestClient;
import com.dorvolia.src.services.network.services.MainApiService;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads users of the comments service.
 */
public class VFUsersService {

    public interface UserInfoCallback {
        void onSuccess(UserResponse response);
        void onError(NetworkError error);
    }

    /** An HTTP error answer reaches onError with its status code. */
    public void getUserInfo(UUID userUUID, UserInfoCallback callback) {
        // Creates a new Retrofit proxy on each call, on the singleton client.
        MainApiService apiService = MainRestClient.getInstance().createService(MainApiService.class);
        // enqueue runs the request in the background; on Android, Retrofit delivers both callbacks
        // on the main thread.
        apiService.userInfo(DorvoLia.siteUUID, userUUID.toString()).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx answer; the body is null for an empty answer such as 204.
                    callback.onSuccess(response.body());
                } else {
                    NetworkError error = new NetworkError(response.message());
                    error.statusCode = response.code();
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Either no HTTP answer arrived or the body failed to convert, so statusCode stays
                // null.
                callback.onError(new NetworkError(t.getLocalizedMessage()));
            }
        });
    }
}
