/*
 * Draws a thin grey break line across a Row, optionally preceded by a compact "read more" button
 * whose label is shrunk until it fits. When the button is shown, the two share the row's weighted
 * space, 0.45 for the button and 0.55 for the line. The label's font size lives in remembered
 * state that the text layout callback lowers, so each overflowing layout triggers a recomposition
 * at a smaller size.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RowScope.ArticleBreakLine(showReadMoreButton: Boolean = true, readMoreButtonClick: () -> Unit) {
    // The line's weight pairs with the button's 0.45 so that the two together fill the row; with
    // no button the line takes weight 1 alone.
    val weight = if (showReadMoreButton) 0.55f else 1f
    val modifier = Modifier
        .weight(weight)
    // Starts at 13 sp and is kept across recompositions so the shrinking below builds on the
    // previous size instead of resetting.
    var fontSize by remember { mutableStateOf(13.0) }
    if (showReadMoreButton) {
        // Turning off minimum interactive enforcement stops Material from padding the button out
        // to its minimum touch-target size, so the 30 dp height below can take effect.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // The label comes from the translation lookup on the resource string; if that returns
            // null, the ?.let skips the whole button.
            TranslateString.getTranslation(stringResource(R.string.ps_read_more_articles))?.let {
                // The 1 dp minimum width and 30 dp minimum height replace the Button's larger
                // default minimums so the weight alone sets its width.
                Button(
                    modifier =
                    Modifier
                        .weight(0.45f)
                        .defaultMinSize(minWidth = 1.dp, minHeight = 30.dp),
                    onClick = readMoreButtonClick,
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                    contentPadding = PaddingValues(start = 5.dp, end = 5.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.headlineLarge.copy(
                                color =
                                LocalCustomColorPalette.current.inverseTextColor,
                                fontSize = fontSize.sp,
                                lineHeight = 23.sp
                            ),
                            // Shrink the text step by step until it fits the button width
                            onTextLayout = { textLayoutResult ->
                                if (textLayoutResult.didOverflowWidth) {
                                    // Writing this state recomposes the Text at the new size; the
                                    // loop stops on the first layout that no longer overflows,
                                    // e.g. 13 → 12.35 → 11.73 sp.
                                    fontSize *= 0.95
                                }
                            },
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = "Read More",
                            tint = LocalCustomColorPalette.current.inverseTextColor
                        )
                    }
                }
            }
        }
    }
    // Padding comes before background, so the grey 3 dp bar is inset 5 dp at the start and 16 dp
    // at the end, and bottom alignment puts it level with the bottom of the button.
    Spacer(
        modifier = modifier
            .height(3.dp)
            .align(Alignment.Bottom)
            .padding(start = 5.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .background(color = Color(0xFFEFEFEF)),
    )
}
