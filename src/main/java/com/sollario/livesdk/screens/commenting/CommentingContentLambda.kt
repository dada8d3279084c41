package com.sollario.livesdk.screens.commenting

import androidx.compose.runtime.Composable

/**
 * Extracted from CommentingScreen.kt
 */
internal object CommentingContentLambda {
    // Renders no content.
    @Composable
    operator fun invoke() {
    }
}
