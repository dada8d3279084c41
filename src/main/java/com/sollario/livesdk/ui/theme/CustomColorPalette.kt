/*
 * Builds two fixed colour palettes, one light and one dark, from the constants in Color.kt and
 * Compose's built-in colours, and exposes a composition local through which UI code reads the
 * active palette. Neither palette is provided here, so a theme must supply one with
 * CompositionLocalProvider; otherwise readers get the palette from the local's default factory.
 * Because the local is static, changing the provided palette recomposes everything beneath the
 * provider.
 */
package com.sollario.livesdk.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Button colours stay Color.Unspecified, which Compose treats as unset.
 */
val LightCustomColorsPalette = CustomColorsPalette(
        headlineTextColor = darkTextColor,
        headlineBgColor = Color.White,
        headlineStrokeColor = Color.Black,
        secondaryTextColor = Color.Gray,
        itemBackgroundColor = lightSecondaryColor,

        overlayBackgroundColor = Color.Black,

        dividerColor = Color.DarkGray,
        placeholderColor = Color.LightGray,
        iconColor = Color.DarkGray,
        disabledIconColor = Color.LightGray,

        tertiaryBackgroundColor = Color.Gray,
        parentBackground = Color.LightGray,
        cardBackgroundColor = tertiaryColor,
        cardContentColor = Color.Black,

        buttonContentColor = Color.Unspecified,
        buttonBorderColor = Color.Unspecified,
        buttonBackgroundColor = Color.Unspecified,

        focusedLightTextColor = Color.White,
        liveTextColor = Color.Red,
        onRedBackgroundLightTextColor = Color.White,
        onLightBackgroundTextColor = Color.Black,
        primaryTextColor = darkTextColor,
        liveBackgroundColor = darkRedColor
)

/**
 * The card content uses tertiaryColor, the same value the light palette uses as its card
 * background.
 */
val DarkCustomColorsPalette = CustomColorsPalette(
        headlineTextColor = Color.White,
        headlineBgColor = Color.Black,
        headlineStrokeColor = Color.White,
        secondaryTextColor = Color.Gray,
        itemBackgroundColor = darkSecondaryColor,

        overlayBackgroundColor = Color.White,

        dividerColor = Color.DarkGray,
        placeholderColor = Color.LightGray,
        iconColor = Color.White,
        disabledIconColor = Color.LightGray,

        tertiaryBackgroundColor = Color.Gray,
        parentBackground = lightBgColor,
        cardBackgroundColor = darkSecondaryColor,
        cardContentColor = tertiaryColor,

        buttonContentColor = Color.White,
        buttonBorderColor = Color.LightGray,
        buttonBackgroundColor = Color.Black,

        focusedLightTextColor = darkSecondaryColor,
        liveTextColor = lightRedColor,
        onRedBackgroundLightTextColor = Color.White,
        onLightBackgroundTextColor = Color.Black,
        primaryTextColor = darkSecondaryColor,
        liveBackgroundColor = darkRedColor
)

/**
 * The factory runs only when no provider is present.
 */
val LocalCustomColorPalette = staticCompositionLocalOf { CustomColorsPalette() }
