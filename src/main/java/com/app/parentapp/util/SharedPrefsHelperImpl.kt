/*
 * Backs the preference contract with one DataStore file named app_prefs, reading any constant's
 * key as a flow but writing only the short code key.
 */
package com.app.parentapp.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps one DataStore per process for this file name, so every instance of the class
 * shares it.
 */
private val Context.appPrefsDataStore by preferencesDataStore(name = "app_prefs")

/**
 * Keeps the app's own settings (such as the stored app short code) in a preferences DataStore,
 * keyed by the constant's name.
 */
class SharedPrefsHelperImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : SharedPrefsHelper {

    // The flow re-emits on every store change and gives the default while the key is absent.
    override fun getPreference(key: SharedPrefsConstants, default: String): Flow<String> =
        context.appPrefsDataStore.data.map { it[stringPreferencesKey(key.name)] ?: default }

    override suspend fun updateStoredShortCode(code: String) {
        context.appPrefsDataStore.edit {
            it[stringPreferencesKey(SharedPrefsConstants.APP_SHORTCODE_KEY.name)] = code
        }
    }
}
