/*
 * Draws the back-arrow icon, labelled "Back" for accessibility and tinted with the palette's icon
 * colour; the auto-mirrored arrow flips in right-to-left layouts.
 */
package com.app.parentapp.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.sollario.livesdk.ui.theme.CustomColorsPalette

@Composable
internal fun KioskBackIconContent(
    customColors: CustomColorsPalette
) = Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = "Back",
    tint = customColors.iconColor
)
