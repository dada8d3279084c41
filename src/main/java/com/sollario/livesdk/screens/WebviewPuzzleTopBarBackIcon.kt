/*
 * Draws the back-arrow icon for the puzzle top bar, padded by 2dp and tinted with the icon colour
 * from the current custom palette, with Back as its content description.
 */
package com.sollario.livesdk.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

@Composable
fun WebviewPuzzleTopBarBackIcon() {
    Icon(
        painter = painterResource(R.drawable.back),
        contentDescription = "Back",
        modifier = Modifier.padding(2.dp),
        tint = LocalCustomColorPalette.current.iconTintColor,
    )
}
