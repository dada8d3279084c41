/*
 * Defines raw opaque ARGB colour constants that the light and dark custom palettes pick from.
 */
package com.sollario.livesdk.ui.theme

import androidx.compose.ui.graphics.Color

val darkTextColor = Color(0xFF000000)
val lightSecondaryColor = Color(0xFFEFEFEF)
val darkIconColor = Color(0xFF141414)
val lightBgColor = Color(0xFFD9D9D9)
val lightRedColor = Color(0xFFE23C3C)

val darkSecondaryColor = Color(0xFFFFFFFF)
val darkBgColor = Color(0xFF171717)
val darkRedColor = Color(0xFFD50000)

/**
 * Aliases lightSecondaryColor, so the two always hold the same value.
 */
val tertiaryColor = lightSecondaryColor
