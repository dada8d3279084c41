package com.dorvolia.src.services.bootstrap;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolia.src.DorvoLia;
import com.dorvolia.src.model.network.authentication.UserResponse;
import com.dorvolia.src.model.network.bootstrap.BootstrapResponse;
import com.dorvolia.src.model.network.error.NetworkError;
import com.dorvolia.src.services.auth.SessionManager;
import com.dorvolia.src.services.network.clients.MainRestClient;
import com.dorvolia.src.services.network.services.MainApiService;
import com.dorvolia.src.services.users.VFUsersService;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the implementation of the <code>BootstrapService</code>
 */
public class BootstrapServiceImplementation implements BootstrapService {
    private static BootstrapServiceImplementation instance = null;
    private BootstrapResponse.BootstrapResult bootstrapResponse;
    /**
     * Whether the SDK is still performing bootstrap.
     * Stays <code>true</code> until a configuration has been received.
     */
    private boolean isLoadingConfig = true;

    /**
     * Created lazily on first call, and every later call returns the same object. The bootstrap
     * result and loading flag therefore live for the whole process.
     */
    public static BootstrapServiceImplementation getInstance() {
        if (instance == null) {
            instance = new BootstrapServiceImplementation();
        }
        return instance;
    }

    @Override
    public boolean isLoadingConfig() {
        return isLoadingConfig;
    }

    @Override
    public void initializeConfig() {

        MainRestClient mainRestClient = MainRestClient.getInstance();
        MainApiService apiService = mainRestClient.createService(MainApiService.class);
        // Runs asynchronously. The session and visitor-id steps below do not wait for it, so they
        // run while the configuration may still be loading.
        Call<BootstrapResponse> call = apiService.bootstrap(DorvoLia.siteDomain, false);
        call.enqueue(new Callback<BootstrapResponse>() {
            @Override
            public void onResponse(Call<BootstrapResponse> call, Response<BootstrapResponse> response) {
                // A reply with no parsed body is treated like a failure. The flag stays set and no
                // broadcast is sent.
                if(response.body() != null) {
                    bootstrapResponse = response.body().result;
                    // The version check only writes log messages. It never stops the SDK from
                    // finishing bootstrap.
                    performVersionCheck(bootstrapResponse.settings);
                        // The flag is cleared before the broadcast, so any receiver that calls
                        // isLoadingConfig() sees false.
                        isLoadingConfig = false;

                        // Announcing that loading is complete
                        Intent intent = new Intent("USER_AUTH_CHANGE");
                        // NotificationsServiceImplementation listens for this action. Receiving it
                        // makes that service refetch the user's subscriptions.
                        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(DorvoLia.context);
                        broadcaster.sendBroadcast(intent);

                }
            }

            // Failures are logged. bootstrapResponse stays null and loading never completes
            // unless initializeConfig() is called again.
            @Override
            public void onFailure(Call<BootstrapResponse> call, Throwable t) {
                DorvoLia.loggingService.log("Bootstrap request failed: " + t.getMessage());
            }
        });

        SessionManager sessionManager = SessionManager.getInstance();

        // Check for existing user credentials and enable VFUser instance
        String userUUID = sessionManager.getUserUUID();
        if (userUUID != null && !userUUID.isEmpty()) {
            // UUID.fromString throws IllegalArgumentException if the stored string is not a valid
            // UUID.
            DorvoLia.usersService.getUserInfo(UUID.fromString(userUUID), new VFUsersService.UserInfoCallback() {
                @Override
                public void onSuccess(UserResponse response) {
                    if (response != null) {
                        sessionManager.setCurrentUser(response);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    // If the error is from the user not existing anymore and
                    // there is a saved user for this session,
                    // log the ghost user out.
                    if (error.statusCode != null && error.statusCode == 404) {
                        // Only a 404 clears the session. Other errors, such as network failures,
                        // keep the saved user.
                        sessionManager.logout();
                    }
                }
            });
        }

        // Create a visitor id if not existent
        if (sessionManager.getVisitorId() == null) {
            // The visitor id is only set when none exists, so it stays the same across calls.
            String visitorID = UUID.randomUUID().toString().toLowerCase();
            sessionManager.setVisitorId(visitorID);
        }
    }

    /**
     * Perform checks when fetching config values
     * @param settings The config we fetched from the server
     */
    private void performVersionCheck(BootstrapResponse.BootstrapResult.BootstrapSettings settings) {
        // A value of 0 means the SDK is disabled for this site. These messages appear only when
        // logging is enabled.
        if (settings.sdkEnabled == 0) {
            DorvoLia.loggingService.log("SDK is not enabled. Reach out to your Viafoura Customer Support representative to enable it.");
        }
        if (!settings.isSDKVersionSupported()) {
            DorvoLia.loggingService.log("This SDK version has been deprecated. Please update the SDK to version: " + settings.minimumiOSSdkVersion);
        }
    }

    @Override
    public BootstrapResponse.BootstrapResult getBootstrapResponse() {
        // Null until the first bootstrap reply with a body arrives.
        return bootstrapResponse;
    }
}
