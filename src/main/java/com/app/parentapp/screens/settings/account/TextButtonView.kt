/*
 * Renders a text-only button whose tap area shrinks to fit its text. Material's minimum
 * touch-target enforcement is switched off, and the button's default minimum size and padding are
 * removed, so the button is only as large as the text.
 */
package com.app.parentapp.screens.settings.account

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextButtonView(
    displayText: String,
    modifier: Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
    textDecoration: TextDecoration = TextDecoration.None,
    onTap: () -> Unit,
) {
    // Enforcement is off only inside this block, so controls outside it keep the minimum touch
    // target.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        TextButton(
            onClick = onTap,
            modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
            contentPadding = PaddingValues()

        ){
            Text(
                text = displayText,
                textDecoration = textDecoration,
                style = textStyle
            )
        }
    }
}
