/*
 * Material snackbar that uses the palette's text colour as its background and the inverse text
 * colour for its content.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/** The app's snackbar with one message. */
@Composable
fun AppSnackBar(message: String) {
    Snackbar(
        modifier = Modifier.padding(8.dp),
        containerColor = LocalCustomColorPalette.current.textColor,
        contentColor = LocalCustomColorPalette.current.inverseTextColor
    ) {
        Text(message)
    }
}
