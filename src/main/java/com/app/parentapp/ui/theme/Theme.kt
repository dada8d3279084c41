package com.app.parentapp.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.sollario.livesdk.ui.theme.DarkCustomColorsPalette
import com.sollario.livesdk.ui.theme.LightCustomColorsPalette
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.utilities.ColourUtils

/**
 * Colours of the stored app config; null keeps the Material default.
 */
private var brandColour by mutableStateOf<Color?>(null)
private var secondaryColour by mutableStateOf<Color?>(null)

fun setBrandColour(colour: String) {
    brandColour = Color(ColourUtils.convertRgbToColour(colour))
}

fun setSecondaryColor(colour: String) {
    secondaryColour = Color(ColourUtils.convertRgbToColour(colour))
}

/**
 * Material theme of the app: light or dark as the system is, with the config's brand colour as
 * primary (white on it) and its secondary colour as secondary; the SDK screens get the matching
 * colour palette.
 */
@Composable
fun ParentAppTheme(content: @Composable () -> Unit) {
    val dark = isSystemInDarkTheme()
    val scheme = if (dark) darkColorScheme() else lightColorScheme()
    CompositionLocalProvider(LocalCustomColorPalette provides if (dark) DarkCustomColorsPalette else LightCustomColorsPalette) {
        MaterialTheme(
            colorScheme = scheme.copy(
                primary = brandColour ?: scheme.primary,
                onPrimary = if (brandColour != null) Color.White else scheme.onPrimary,
                secondary = secondaryColour ?: scheme.secondary
            ),
            content = content
        )
    }
}
