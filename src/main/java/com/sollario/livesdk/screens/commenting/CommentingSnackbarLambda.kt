/*
 * Shows one snackbar through CustomSnackBar, using the message from the passed SnackbarData and
 * the theme's primary color.
 */
package com.sollario.livesdk.screens.commenting

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.sollario.livesdk.ui.shared.CustomSnackBar

/**
 * Extracted lambda from CommentingScreen.kt
 */
internal class CommentingSnackbarLambda(private val snackbarHostState: SnackbarHostState) {
    @Composable
    operator fun invoke(
        it: SnackbarData
    ) {
        // onDismiss calls performAction on the host's current snackbar rather than on `it`, and
        // does nothing when no snackbar is shown.
        CustomSnackBar(
            message = it.visuals.message,
            containerColor = MaterialTheme.colorScheme.primary,
            onDismiss = {
                snackbarHostState.currentSnackbarData?.performAction()
            })
    }
}
