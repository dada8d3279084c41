/*
 * Colour definitions for the SDK theme: a few fixed colours, a palette data class whose computed
 * aliases read back its constructor fields, accessors for the palette composition locals, and a
 * composition local for the section front theme.
 */
package com.sollario.livesdk.ui.theme

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.sollario.livesdk.appconfig.SectionFrontTheme

val White = Color(0xFFFFFFFF)
val Gray80 = Color(0xFFCCCCCC)
val SuccessGreen = Color(0xFF2E7D32)
val FailureRed = Color(0xFFC62828)

/**
 * The SDK's colours. The defaults are the light palette's values; the readers' names are taken
 * from the palette fields of the same role.
 */
data class CustomColorsPalette(
    val headlineTextColor: Color = darkTextColor,
    val headlineBgColor: Color = Color.White,
    val headlineStrokeColor: Color = Color.Black,
    val secondaryTextColor: Color = Color.Gray,
    val itemBackgroundColor: Color = lightSecondaryColor,
    val overlayBackgroundColor: Color = Color.Black,
    val dividerColor: Color = Color.DarkGray,
    val placeholderColor: Color = Color.LightGray,
    val iconColor: Color = Color.DarkGray,
    val disabledIconColor: Color = Color.LightGray,
    val tertiaryBackgroundColor: Color = Color.Gray,
    val parentBackground: Color = Color.LightGray,
    val cardBackgroundColor: Color = tertiaryColor,
    val cardContentColor: Color = Color.Black,
    val buttonContentColor: Color = Color.Unspecified,
    val buttonBorderColor: Color = Color.Unspecified,
    val buttonBackgroundColor: Color = Color.Unspecified,
    val focusedLightTextColor: Color = Color.White,
    val liveTextColor: Color = Color.Red,
    val onRedBackgroundLightTextColor: Color = Color.White,
    val onLightBackgroundTextColor: Color = Color.Black,
    val primaryTextColor: Color = darkTextColor,
    val liveBackgroundColor: Color = darkRedColor
) {
    // Every alias below is a getter over a constructor field, so it takes no part in equals,
    // hashCode or copy. A copy that changes a field changes its aliases too:
    // copy(headlineTextColor = Color.Red) gives a red textColor, activePageColor and
    // inverseWhiteColor.
    val textColor: Color get() = headlineTextColor
    val inverseTextColor: Color get() = headlineBgColor
    val iconTintColor: Color get() = iconColor
    val placeHolderColor: Color get() = placeholderColor
    val tertiaryColor: Color get() = tertiaryBackgroundColor
    // Always transparent, whatever the palette holds.
    val transparentColor: Color get() = Color.Transparent
    val activePageColor: Color get() = headlineTextColor
    val inActivePageColor: Color get() = disabledIconColor
    val grayTextColor: Color get() = secondaryTextColor
    val grayIconColor: Color get() = disabledIconColor
    val uniqueGrayColor: Color get() = tertiaryBackgroundColor
    val uniqueBlackColor: Color get() = onLightBackgroundTextColor
    val inverseWhiteColor: Color get() = headlineTextColor
    val secondaryRedTextColor: Color get() = liveTextColor
}

/**
 * Lower-case getters that return LocalCustomColorPalette and DarkCustomColorsPalette on each read.
 */
val localCustomColorPalette get() = LocalCustomColorPalette
val darkCustomColorsPalette get() = DarkCustomColorsPalette

/**
 * Null by default, so a reader outside any provider gets null and must handle it. As a
 * compositionLocalOf, a newly provided value recomposes only the places that read it.
 */
val LocalSectionFrontTheme = compositionLocalOf<SectionFrontTheme?> { null }
