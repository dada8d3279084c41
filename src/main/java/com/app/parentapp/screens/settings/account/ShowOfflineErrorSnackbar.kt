/*
 * Shows the translated offline error message in a snackbar.
 */
package com.app.parentapp.screens.settings.account

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.app.parentapp.R
import com.sollario.livesdk.util.translation.TranslateString

/**
 * showSnackbar suspends until the snackbar is dismissed or times out, so the caller waits that
 * long.
 */
suspend fun showOfflineErrorSnackbar(context: Context, snackbarHostState: SnackbarHostState) {
    val translatedText = context.getString(R.string.ps_offline_error_message)
    val offlineTranslation = TranslateString.getTranslation(translatedText)
    snackbarHostState.showSnackbar(message = offlineTranslation)
}
