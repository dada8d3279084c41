/*
 * Builds snackbar content that shows each message in a custom bar on the theme's primary colour.
 */
package com.app.parentapp.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sollario.livesdk.ui.shared.CustomSnackBar

/**
 * Dismiss acts on whichever snackbar the host currently shows; remember keeps one lambda across
 * recompositions.
 */
internal fun PlayTabSnackbarContent(snackbarHostState: SnackbarHostState): @Composable (SnackbarData) -> Unit =
    { data ->
        CustomSnackBar(
            message = data.visuals.message,
            containerColor = MaterialTheme.colorScheme.primary,
            onDismiss = remember<() -> Unit> { { snackbarHostState.currentSnackbarData?.performAction() } },
        )
    }
