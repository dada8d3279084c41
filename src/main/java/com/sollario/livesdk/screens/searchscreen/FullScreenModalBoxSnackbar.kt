/*
 * Snackbar host content that shows each snackbar's message through CustomSnackBar in the theme's
 * primary color.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.sollario.livesdk.ui.shared.CustomSnackBar

internal class FullScreenModalBoxSnackbar(private val snackbarHostState: SnackbarHostState) : @Composable (SnackbarData) -> Unit {
    @Composable
    override fun invoke(it: SnackbarData) {
        // A tap performs the action of whichever snackbar the host shows at that moment; if none
        // is shown, the null check makes the tap do nothing.
        CustomSnackBar(message = it.visuals.message, textColor = MaterialTheme.colorScheme.primary, onClick = {
            snackbarHostState.currentSnackbarData?.performAction()
        })
    }
}
