/*
 * Shows one page of a paged walkthrough: an image loaded from a URL, then optional subscribe and
 * sign-in buttons, then a title, a description and a navigation button. Page data arrives as a
 * HelperscreensItem, while every action is handed back to the caller through the nextClicked,
 * close, subscribeClicked and loginClicked callbacks, so paging and navigation stay outside this
 * function. Login state is read from ReaderManagerInstance on each composition, and theme colours
 * come from ThemeSettings, MaterialTheme and LocalCustomColorPalette.
 */
package com.sollario.livesdk.screens.helperscreen

import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.appconfig.HelperscreensItem
import com.sollario.livesdk.appconfig.ThemeSettings
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.utilities.ColourUtils

@Composable
fun HelperScreen(
    settings: ThemeSettings? = null,
    item: HelperscreensItem?,
    hideSubscribeButton: Boolean? = false,
    isLastScreen: Boolean,
    nextClicked: () -> Unit,
    close: () -> Unit,
    subscribeClicked: () -> Unit,
    loginClicked: () -> Unit) {

    // The item is captured on first composition and kept across recompositions, so a different
    // item passed later is not shown while this call site stays in composition. Because it is a
    // delegated state property, Kotlin cannot smart-cast it, which is why later code uses ?. and
    // !!.
    val currentHelperscreen by remember { mutableStateOf(item) }
    val configuration = LocalConfiguration.current
    // Width is in dp. A 411dp phone takes the 0.7 branch, so the sign-in buttons are about 288dp
    // wide; an 800dp tablet takes the 0.4 branch, so they are 320dp wide.
    val screenWidth = configuration.screenWidthDp
    val modifier = if (screenWidth < 600) {
        //narrow screens get wider buttons
        Modifier.fillMaxWidth(0.7f)
    } else {
        Modifier.fillMaxWidth(0.4f)
    }

    // A null settings object or a blank colour string makes isNullOrBlank true, which falls back
    // to the theme primary colour. Dark theme always uses primary, whatever is configured.
    val buttonColor = if (!isSystemInDarkTheme() && !settings?.buttonColor.isNullOrBlank()) {
        //only use the configured button color in light theme
        Color(ColourUtils.convertRgbToColour(settings?.buttonColor))
    } else{
        MaterialTheme.colorScheme.primary
    }

    //the configured button text is currently not used
    val useConfigText = false

    Column(Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // This is the only weighted child of the Column, so it receives all height left after the
        // buttons and texts are measured, whatever the 0.5 value.
        DisplayImageFromUrl(
            url = currentHelperscreen?.largeportrait,
            modifier = Modifier.weight(0.5f),
            contentScale = ContentScale.Fit
        )

        // A null item makes this false, so no sign-in block is drawn. The block is also skipped
        // once the security manager reports a logged-in user.
        if(currentHelperscreen?.showSignInButtons == true &&
            !ReaderManagerInstance.getInstance().securityManager.isLoggedIn) {
            // Both sign-in buttons share this 14sp headline style so their labels match.
            val customTypography =
                MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 14.sp
                )

            // Only an explicit false shows the subscribe button; passing null hides it just as
            // true does.
            if (hideSubscribeButton == false) {
                Button(
                    modifier = modifier
                        .height(50.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor =
                        buttonColor
                    ),
                    shape = RectangleShape,
                    onClick = {
                        subscribeClicked.invoke()
                    }) {

                    // The localized resource string is passed through TranslateString before
                    // display.
                    val subscribe = TranslateString.getTranslation(
                        stringResource(
                            id = R.string
                                .ps_subscribe
                        )
                    )

                    Text(
                        subscribe,
                        color = LocalCustomColorPalette.current.inverseTextColor,
                        style = customTypography
                    )
                }
            }

            // The spacer is kept even when the subscribe button is hidden, so the sign-in button
            // keeps the same offset.
            Spacer(Modifier.height(16.dp))

            // Drawn as an outline button: a transparent fill with a 1dp border and text in the
            // same colour as the filled subscribe button.
            Button(
                modifier = modifier
                    .height(50.dp)
                    .border(
                        width = 1.dp,
                        color = buttonColor,
                        shape = RectangleShape
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor =
                    LocalCustomColorPalette.current.transparentColor
                ),
                onClick = {
                    loginClicked.invoke()
                }) {

                Text(
                    TranslateString.getTranslation(
                        stringResource(
                            id = R.string
                                .ps_sign_in
                        )
                    ),
                    color = buttonColor,
                    style = customTypography
                )
            }
        }

        // Title and description are each skipped when null, so the layout closes up around
        // whatever text is present.
        currentHelperscreen?.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                    .wrapContentHeight(Alignment.Bottom),
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge,
            )
        }
        currentHelperscreen?.description?.let { description ->
            Text(
                text = description,
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp)
                    .wrapContentHeight(Alignment.Bottom),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
            )
        }

        // A navigation button appears when the item exists and has no sign-in buttons, or on the
        // last screen in any case. A last page with sign-in buttons therefore still gets Continue,
        // while a null item on a page that is not the last gets no button at all.
        if((currentHelperscreen != null && !currentHelperscreen!!.showSignInButtons) || isLastScreen){

            // The last page ends the sequence through close; every other page advances through
            // nextClicked.
            if(isLastScreen){
                    // The width follows the label's minimum intrinsic width instead of the 0.7/0.4
                    // fraction used by the sign-in buttons.
                    Button(modifier = Modifier
                        .height(30.dp)
                        .width(IntrinsicSize.Min),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = buttonColor
                        ),
                        onClick = {
                            close.invoke()
                        }) {

                        // With useConfigText false, this always resolves to the translated
                        // continue string, and the item's buttontext is ignored.
                        val buttonText = if (useConfigText) {
                            currentHelperscreen?.buttontext
                                ?: TranslateString.getTranslation(
                                    stringResource(id = R.string.ps_continue)
                                )
                        } else {
                            TranslateString.getTranslation(
                                stringResource(
                                    id = R.string
                                        .ps_continue
                                )
                            )
                        }

                        Text(
                            text = buttonText,
                            color = LocalCustomColorPalette.current.inverseTextColor,
                            style =
                            MaterialTheme.typography.labelMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
            } else {
                // Same compact style as the last-page button, but it calls nextClicked.
                Button(modifier = Modifier
                    .height(30.dp)
                    .width(IntrinsicSize.Min),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor
                    ),
                    onClick = {
                        nextClicked.invoke()
                    }) {

                    // As with continue, the translated next string is always used while
                    // useConfigText stays false.
                    val buttonText = if (useConfigText) {
                        currentHelperscreen?.buttontext
                            ?: TranslateString.getTranslation(
                                stringResource(id = R.string.ps_next)
                            )
                    } else {
                        TranslateString.getTranslation(stringResource(id = R.string.ps_next))
                    }

                    Text(
                        text = buttonText,
                        color = LocalCustomColorPalette.current.inverseTextColor,
                        style =
                        MaterialTheme.typography.labelMedium.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
}
