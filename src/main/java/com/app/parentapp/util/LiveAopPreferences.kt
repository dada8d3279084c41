package com.app.parentapp.util

import android.content.Context
import android.content.SharedPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants

/** The app's preferences, opened once by MainActivity before the shell starts. */
object LiveAopPreferences {
    lateinit var preferences: SharedPreferences
        private set

    fun init(context: Context) {
        preferences = context.getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)
    }
}
