/*
 * Maps a free-form style string to Compose font style and weight by case-insensitive substring
 * checks.
 */
package com.sollario.livesdk.util

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** Reads a card's text style from the config ("bold", "italic", "bold-italic", "light"…). */
object FontUtils {

    fun convertStyleToFontStyle(style: String?): FontStyle =
        if (style?.contains("italic", true) == true) FontStyle.Italic else FontStyle.Normal

    /**
     * The first match wins, so "bold-italic" and "semibold" both give Bold, and a null or
     * unrecognised string gives default.
     */
    fun convertStyleToFontWeight(style: String?, default: FontWeight = FontWeight.Normal): FontWeight = when {
        style == null -> default
        style.contains("bold", true) -> FontWeight.Bold
        style.contains("medium", true) -> FontWeight.Medium
        style.contains("light", true) -> FontWeight.Light
        style.contains("regular", true) || style.contains("normal", true) -> FontWeight.Normal
        else -> default
    }
}
