/*
 * Draws the translated okay label in displayMedium style. The color follows the system theme,
 * white in dark and black in light, which is the reverse of DataCaptureOkayLabel2.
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
internal object DataCaptureOkayLabel1 {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        // The ps_okay resource is passed to TranslateString.getTranslation. A null translation
        // skips the Text call, so no label is drawn and no fallback text appears.
        TranslateString.getTranslation(stringResource(id = R.string.ps_okay))?.let { label ->
            Text(
                text = label,
                color = if (isSystemInDarkTheme()) Color.White else Color.Black,
                style = MaterialTheme.typography.displayMedium
            )
        }
    }
}
