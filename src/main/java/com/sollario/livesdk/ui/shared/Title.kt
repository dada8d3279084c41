/*
 * Single-line top-bar title whose text goes through TranslateString before display, in the
 * palette's text colour at a size the caller picks.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

/** A top bar's title on one line, translated. */
@Composable
fun Title(title: String, fontSize: TextUnit) {
    // Long titles are cut at one line with an ellipsis instead of wrapping.
    Text(
        text = TranslateString.getTranslation(title),
        color = LocalCustomColorPalette.current.textColor,
        fontSize = fontSize,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.titleMedium
    )
}
