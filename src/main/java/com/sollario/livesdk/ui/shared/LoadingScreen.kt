/*
 * Shows a full-size, centred busy state: a spinner tinted with the palette's icon colour above an
 * optional line of text in the palette's text colour.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/** A progress indicator filling the space, with an optional message under it. */
@Composable
fun LoadingScreen(message: String? = null) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = LocalCustomColorPalette.current.iconColor)
        // A null message draws no text at all, while an empty one still adds an empty Text.
        message?.let { Text(it, color = LocalCustomColorPalette.current.textColor) }
    }
}
