/*
 * Hosts the live screen's snackbars and draws each one with the shared custom snackbar in the
 * theme's primary color.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.sollario.livesdk.ui.shared.CustomSnackBar

@Composable
internal fun LiveScreenSnackbarHost(snackbarHostState: SnackbarHostState) {
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = {
            CustomSnackBar(
                message = it.visuals.message,
                containerColor = MaterialTheme.colorScheme.primary,
                onDismiss = {
                    snackbarHostState.currentSnackbarData?.performAction()
                },
            )
        },
    )
}
