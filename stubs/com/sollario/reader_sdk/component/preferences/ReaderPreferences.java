// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader's SharedPreferences (user settings and internal values).
package com.sollario.reader_sdk.component.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class ReaderPreferences {
    static final String USER_PREFS = "ps_reader_user_prefs";
    static final String INTERNAL_PREFS = "ps_reader_internal_prefs";
    private static Context context;

    private ReaderPreferences() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static SharedPreferences getUserPrefs() {
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInternalPrefs() {
        return context.getSharedPreferences(INTERNAL_PREFS, Context.MODE_PRIVATE);
    }

    public static void addInternalPref(String key, int value) {
        getInternalPrefs().edit().putInt(key, value).apply();
    }
}
