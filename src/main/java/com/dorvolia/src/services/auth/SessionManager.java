/*
 * Each accessor looks the DorvoLiaSession preferences up again from DorvoLia.context, so that
 * field must be set before the first call. All values are strings, and null means absent. Writes
 * use apply, which updates memory at once and saves to disk in the background.
 */
package com.dorvolia.src.services.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvolia.src.DorvoLia;
import com.dorvolia.src.model.network.authentication.UserResponse;

/**
 * The saved session of the comments service: current user, tokens and visitor id, kept in
 * preferences of DorvoLia.context.
 */
public class SessionManager {
    public static final String PREFERENCES_NAME = "DorvoLiaSession";
    public static final String KEY_USER_UUID = "user_uuid";
    public static final String KEY_AUTH_TOKEN = "auth_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    /**
     * Private, unlike the other keys, and left alone by logout.
     */
    private static final String KEY_VISITOR_ID = "visitor_id";
    private static SessionManager instance = null;

    /**
     * Created on first use; the object has no instance fields, so all state lives in the
     * preferences.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return DorvoLia.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getUserUUID() {
        return preferences().getString(KEY_USER_UUID, null);
    }

    public void setCurrentUser(UserResponse user) {
        // Only the uuid is saved; this class reads and removes the tokens but never writes them.
        preferences().edit().putString(KEY_USER_UUID, user.uuid).apply();
    }

    public boolean isLoggedIn() {
        // Needs both a uuid and an auth token; the refresh token is not checked.
        return getUserUUID() != null && getAuthToken() != null;
    }

    public String getAuthToken() {
        return preferences().getString(KEY_AUTH_TOKEN, null);
    }

    public String getRefreshToken() {
        return preferences().getString(KEY_REFRESH_TOKEN, null);
    }

    /** Forgets the user and the tokens; the visitor id stays. */
    public void logout() {
        preferences().edit().remove(KEY_USER_UUID).remove(KEY_AUTH_TOKEN).remove(KEY_REFRESH_TOKEN).apply();
    }

    public String getVisitorId() {
        return preferences().getString(KEY_VISITOR_ID, null);
    }

    public void setVisitorId(String visitorId) {
        preferences().edit().putString(KEY_VISITOR_ID, visitorId).apply();
    }
}
