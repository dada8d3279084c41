/*
 * Wraps one private SharedPreferences file in a singleton, so SDK code can read and write strings
 * and longs without a Context once init has run.
 */
package com.sollario.livesdk.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's key-value settings. Before init() reads return the default and writes are dropped.
 */
object LiveSDKPreferences {
    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        preferences = context.getSharedPreferences("LiveSDKPreferences", Context.MODE_PRIVATE)
    }

    fun getString(key: String, defaultValue: String): String? =
        preferences?.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        // apply() updates memory at once and writes to disk in the background, without reporting
        // failure.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun getLong(key: String, defaultValue: Long): Long =
        preferences?.getLong(key, defaultValue) ?: defaultValue

    fun putLong(key: String, value: Long) {
        preferences?.edit()?.putLong(key, value)?.apply()
    }
}
