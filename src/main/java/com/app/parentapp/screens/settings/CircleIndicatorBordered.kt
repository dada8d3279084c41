/*
 * Draws a loading state: a spinner over a message, centred inside a surface with a 1 dp border in
 * the theme's primary colour.
 */
package com.app.parentapp.screens.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A spinner with a message in a bordered box; fillScreen stretches the box over the whole space. */
@Composable
fun CircleIndicatorBordered(text: String, fillScreen: Boolean) {
    // Without fillScreen the surface wraps its content, so the box is only as big as the spinner,
    // the text and the 24 dp padding.
    Surface(
        modifier = if (fillScreen) Modifier.fillMaxSize() else Modifier,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
        color = MaterialTheme.colorScheme.surface
    ) {
        // spacedBy leaves 16 dp between spinner and text, and CenterVertically centres the pair in
        // any extra height the column gets.
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
        ) {
            CircularProgressIndicator()
            Text(text = text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
