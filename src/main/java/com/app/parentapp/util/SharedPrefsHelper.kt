/*
 * A contract for reading string preferences as flows and for storing the app short code.
 */
package com.app.parentapp.util

import com.sollario.livesdk.util.shared.SharedPrefsConstants
import kotlinx.coroutines.flow.Flow

interface SharedPrefsHelper {
    fun getPreference(key: SharedPrefsConstants, default: String): Flow<String>

    suspend fun updateStoredShortCode(code: String)
}
