/*
 * Draws the translated cancel label as Text in displayMedium style. The color is the opposite of
 * the system theme: black in dark theme and white in light theme.
 */
package com.sollario.livesdk.screens.datacapture

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.sollario.livesdk.R
import com.sollario.livesdk.util.translation.TranslateString

/**
 * Extracted from DataCaptureScreen.kt
 */
internal object DataCaptureCancelLabel {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        // The resource string is read first and then passed to TranslateString.getTranslation.
        // When that returns null, nothing is drawn, so the row shows no label at all.
        TranslateString.getTranslation(stringResource(id = R.string.cancel))?.let { label ->
            Text(
                text = label,
                color = if (isSystemInDarkTheme()) Color.Black else Color.White,
                style = MaterialTheme.typography.displayMedium
            )
        }
    }
}
