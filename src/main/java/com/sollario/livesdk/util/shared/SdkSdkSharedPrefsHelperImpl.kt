/*
 * Reads and writes string preferences in a DataStore file named sdk_preferences, using typed
 * Preferences keys.
 */
package com.sollario.livesdk.util.shared

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate, so the process uses a single DataStore for this file.
 */
private val Context.sdkDataStore by preferencesDataStore(name = "sdk_preferences")

/**
 * The SDK's DataStore preferences, such as the saved topic order.
 */
class SdkSdkSharedPrefsHelperImpl(private val context: Context) {

    // The flow emits again whenever stored data changes and gives defaultValue while the key is
    // absent.
    fun getPreference(key: Preferences.Key<String>, defaultValue: String): Flow<String> =
        context.applicationContext.sdkDataStore.data.map { it[key] ?: defaultValue }

    suspend fun putPreference(key: Preferences.Key<String>, value: String) {
        context.applicationContext.sdkDataStore.edit { it[key] = value }
    }
}
