/*
 * Wraps a Material 3 Button around a single Text so a caller can set the label, shape, colors,
 * text style and padding in one call. The second overload renames the parameters and forwards to
 * the first. It passes its values by name, so its colors do not land in the first form's shape
 * slot. Because it takes no shape, the 2dp rounded default always applies there.
 */
package com.app.parentapp.screens.settings.account

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * Every parameter except the label and the click handler has a default. A caller can therefore
 * pass only `displayText` and `onTap`.
 */
@Composable
fun FilledButton(
    displayText: String,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    style: TextStyle = MaterialTheme.typography.bodySmall,
    values: PaddingValues = ButtonDefaults.ContentPadding,
    onTap: () -> Unit
) {
    // The modifier is applied to the Button itself, not to the Text. `values` becomes the button's
    // content padding.
    Button(
        onClick = onTap,
        modifier = modifier,
        shape = shape,
        colors = colors,
        contentPadding = values,
    ) {
        // Only the style is set here, so the text color comes from the content color in the
        // button's `colors`.
        Text(text = displayText, style = style)
    }
}

/** The form the account and subscription pages call, with the button's own parameter names. */
@Composable
fun FilledButton(
    text: String,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit
) = FilledButton(text, modifier, colors = colors, style = textStyle, values = contentPadding, onTap = onClick)
