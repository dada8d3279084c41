/*
 * Draws a fixed-width, pill-shaped snackbar that shows a translated message on the start side and
 * a translated, underlined cancel label on the end side. Tapping the label calls onDismiss. The
 * layout direction inside the content comes from isRtl instead of the surrounding composition, so
 * the caller decides which side each label sits on.
 */
package com.sollario.livesdk.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.util.translation.TranslateString

/**
 * The built-in action and dismissAction slots are null, so the cancel label in the content row is
 * the only dismiss control. The snackbar does not hide itself; the caller must do that in
 * onDismiss.
 */
@Composable
fun CustomSnackBar(@DrawableRes icon: Int? = null, message: String = "", isRtl: Boolean = false, containerColor: Color = Color.Black, contentColor: Color = Color.White, onDismiss: () -> Unit) {
    // Custom SnackBar
    Snackbar(modifier = Modifier
        .width(220.dp)
        .padding(bottom = 20.dp),
        action = null, dismissAction = null,
        actionOnNewLine = false,
        shape = RoundedCornerShape(53.dp),
        containerColor = containerColor,
        content = {
            CompositionLocalProvider(
                LocalLayoutDirection provides if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr,
            ) {
                // Under Rtl no gap is added. Under Ltr the cancel label gets 5dp of padding on its
                // end side.
                val endPadding = if (isRtl) Modifier.padding(start = 0.dp) else Modifier.padding(end = 5.dp)

                // The message sits at the start, a weighted spacer takes the leftover width, and
                // the cancel label sits at the end. Inside the 220dp pill, a longer message leaves
                // less room for the spacer.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // getTranslation returns a nullable value. When it is null the message is
                    // skipped, but the spacer still pushes the cancel label to the end.
                    TranslateString.getTranslation(stringVal = message)?.let {
                        androidx.compose.material3.Text(
                            text = it,
                            modifier = Modifier.wrapContentWidth(),
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    }

                    // Spacer (fill max width)
                    Spacer(modifier = Modifier.weight(1f))

                    // Cancel Button
                    TranslateString.getTranslation(stringVal = stringResource(R.string.ps_cancel))?.let {
                        // The cancel text goes through the same translation lookup, so a null
                        // result leaves the snackbar with no dismiss control at all.
                        androidx.compose.material3.Text(
                            text = it,
                            modifier = endPadding.wrapContentWidth().clickable {
                                // The padding comes before clickable in the chain, so only the
                                // text's own bounds respond to taps, not the padded gap.
                                onDismiss.invoke()
                            },
                            fontSize = 12.sp,
                            textDecoration = TextDecoration.Underline,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Normal,
                            ),
                        )
                    }
                }
            }
        }
    )
}

@Preview
@Composable
fun CustomSnackBarPreview() {
    // Renders with the default black container, white content and Ltr direction; dismissing does
    // nothing here.
    CustomSnackBar(message = "test message", onDismiss = {})
}
