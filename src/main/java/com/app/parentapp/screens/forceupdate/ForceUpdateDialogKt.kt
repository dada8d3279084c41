/*
 * Builds a full-screen update prompt from an AppConfig. It shows a logo picked by the system
 * dark-mode setting, a translated title and description, and one button that calls the caller's
 * onUpdateRequest. A single width modifier, chosen from the screen width, is shared by the logo,
 * both texts and the button so they line up. The button colour comes from the configured brand
 * colour unless dark mode is on or no brand colour is set. A preview renders the screen inside
 * MaterialTheme with a default-constructed AppConfig and a no-op callback.
 */
package com.app.parentapp.screens.forceupdate

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.parentapp.R
import com.app.parentapp.screens.settings.account.FilledButton
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.utilities.ColourUtils

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ForceUpdateDialog(
        appConfig: AppConfig,
        onUpdateRequest: () -> Unit
) {

    // The width sits inside the Column's 24dp horizontal padding. On a 400dp-wide phone the Column
    // leaves 352dp, and subtracting 35dp per side gives 282dp of content. At 600dp and above the
    // content takes half the Column's width, so an 800dp tablet gets (800 - 48) / 2 = 376dp.
    val deviceSpecificModifier = if (LocalConfiguration.current.screenWidthDp < 600) {
        Modifier.fillMaxWidth().padding(horizontal = 35.dp)
    } else {
        Modifier.fillMaxWidth(0.5f)
    }

    // The safe calls make both logo URLs nullable, so a config without a header yields a null
    // model for GlideImage.
    val applogo = appConfig.header?.headerlogo
    val darkAppLogo = appConfig.header?.darkheaderlogo

    val themeSettings = appConfig.app?.theme
    // The Scaffold's inner padding is applied before the extra 24dp horizontal padding, so the
    // content stays inside the area the Scaffold reserves.
    Scaffold {
        Column(
                Modifier.fillMaxSize().padding(it).padding(horizontal = 24.dp),
                Arrangement.Center,
                Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(60.dp))
            // The logo is chosen again on each recomposition, so it follows the system theme
            // rather than any app-level theme setting.
            GlideImage(
                    model = if (isSystemInDarkTheme()) darkAppLogo else applogo,
                    contentDescription = "",
                    modifier = deviceSpecificModifier,
                    contentScale = ContentScale.Fit
            )

            Spacer(Modifier.height(80.dp))
            // Prompt Decision to Update
            Text(
                    text = TranslateString.getTranslation("updateTitleText"),
                    modifier = deviceSpecificModifier,
                    style = MaterialTheme.typography.titleMedium
                            .copy(fontSize = 20.sp, fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(16.dp))

            // Both texts are looked up by key through TranslateString at composition time.
            Text(
                    text = TranslateString.getTranslation("updatedescriptionText"),
                    modifier = deviceSpecificModifier,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp),
                    textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(40.dp))

            // isNullOrEmpty on the safe-call chain covers a missing theme, a missing brand colour
            // and an empty string alike. Each of these, or system dark mode, selects the dark grey
            // resource. Only a non-empty brand colour reaches convertRgbToColour, whose Int result
            // is wrapped in a Compose Color.
            val containerColor =
                    if (isSystemInDarkTheme() ||
                                    themeSettings?.brandcolor.isNullOrEmpty()
                    )
                            colorResource(R.color.ps_theme_darkGrey)
                    else
                            Color(
                                    ColourUtils.convertRgbToColour(
                                            themeSettings?.brandcolor
                                    )
                            )
            // The content colour and the label style are both white, so the label stays white on
            // either container colour.
            val colors =
                    ButtonDefaults.buttonColors(
                            containerColor = containerColor,
                            contentColor = Color.White
                    )
            val labelStyle =
                    MaterialTheme.typography.labelLarge.copy(
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                    )
            val values = PaddingValues(vertical = 16.dp)

            // The arguments are positional, so their order must match FilledButton's parameter
            // order. The click lambda only forwards to onUpdateRequest, and any dismissal or
            // navigation is left to the caller.
            FilledButton(
                    TranslateString.getTranslation("updateButtonTitle"),
                    deviceSpecificModifier,
                    RoundedCornerShape(2.dp),
                    colors,
                    labelStyle,
                    values,
                    { onUpdateRequest() }
            )

            Spacer(Modifier.height(60.dp))
        }
    }
}

@SuppressLint("DiscouragedApi", "UnrememberedMutableState")
@Preview(showBackground = true)
@Composable
fun ForceUpdateDialogPreview() {

    MaterialTheme {
        // The default AppConfig makes the preview depend on whatever that constructor leaves in
        // header and theme.
        ForceUpdateDialog(appConfig = AppConfig(), onUpdateRequest = {})
    }
}
