/*
 * Shows a modal error dialog built with Compose: a card holding a title, a description and two
 * stacked full-width buttons. Every caller-supplied string passes through
 * TranslateString.getTranslation before display, and any piece whose lookup returns null is left
 * out of the layout. The dialog keeps no state of its own, so the caller decides when it appears
 * and must stop composing it to close it. Cancel, back press and outside taps all report through
 * onDismissRequest, while the confirm button reports only through onOkButtonClick.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.sollario.livesdk.R
import com.sollario.livesdk.util.translation.TranslateString

/**
 * The four string parameters go to the translator and are not shown as given; the two lambdas are
 * the only way the dialog reports a user action.
 */
@Composable
internal fun ErrorDialog(
    errorTitle: String,
    errorDescription: String,
    buttonOk: String,
    cancelButton: String,
    onOkButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {

    // Chosen on each composition and shared by the filled button's background and the outlined
    // button's border, so both buttons change together when the system theme changes; light mode
    // follows the theme's primary color, dark mode a fixed color resource read through the current
    // Context.
    val buttonColor = if (!isSystemInDarkTheme()) MaterialTheme.colorScheme.primary
    else Color(LocalContext.current.getColor(R.color.ps_theme_darkGrey))

    // With the default dialog properties, back presses and taps outside the card arrive here and
    // go to the same callback as the cancel button.
    Dialog(
        onDismissRequest = { onDismissRequest() }) {
        // Draw a rectangle shape with rounded corners inside the dialog
        Card(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            // A null translation drops the title row entirely rather than leaving an empty line,
            // so the description moves up to the top of the card.
            TranslateString.getTranslation(errorTitle)?.let { translatedText ->
                Text(
                    text = translatedText,
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .wrapContentSize(Alignment.Center, unbounded = false)
                        .fillMaxWidth()
                        .padding(16.dp),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Bottom padding is only 8dp because the button column below adds its own 16dp of
            // vertical padding around the confirm button.
            TranslateString.getTranslation(errorDescription)?.let { translatedText ->
                Text(
                    text = translatedText,
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .wrapContentSize(Alignment.Center, unbounded = false)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Does not hide the dialog; the caller must stop composing it after handling the
                // click.
                Button(
                    onClick = onOkButtonClick,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor,
                        contentColor = Color.White,
                    )
                ) {
                    // A null translation leaves the button without a label, but it stays visible
                    // and clickable.
                    TranslateString.getTranslation(buttonOk)?.let { translatedText ->
                        Text(
                            text = translatedText,
                            style = MaterialTheme.typography.displayMedium
                        )
                    }
                }

                // Routed to onDismissRequest, so callers cannot tell a cancel tap from a back
                // press or an outside tap.
                OutlinedButton(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    shape = RectangleShape,
                    border = BorderStroke(1.dp, buttonColor),
                ) {
                    // No text color is set here, so the label takes the outlined button's default
                    // content color rather than buttonColor.
                    TranslateString.getTranslation(cancelButton)?.let { translatedText ->
                        Text(
                            text = translatedText,
                            style = MaterialTheme.typography.displayMedium
                        )
                    }
                }
            }
        }
    }
}
