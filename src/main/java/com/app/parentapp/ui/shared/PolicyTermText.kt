/*
 * Draws one underlined, centred legal link line with the caller's modifier.
 */
package com.app.parentapp.ui.shared

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

@Composable
fun PolicyTermText(
    text: String,
    modifier: Modifier,
    style: TextStyle?
) {
    // A supplied style replaces this default entirely. The default is bodyMedium at 10sp in the
    // palette's text colour, and underline and centring still apply on top of either style.
    val textStyle = style ?: MaterialTheme.typography.bodyMedium.copy(
        color = LocalCustomColorPalette.current.textColor,
        fontSize = 10.sp
    )
    Text(
        text = text,
        modifier = modifier,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center,
        style = textStyle
    )
}
