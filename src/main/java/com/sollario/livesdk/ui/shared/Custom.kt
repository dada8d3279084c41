/*
 * Draws a horizontal divider as a Spacer that fills the width left after horizontal padding. The
 * given thickness sets its height, and its color defaults to the custom palette's divider color.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

@Composable
fun CustomDivider(
    horizontalPadding: Int = 16,
    color: Color = LocalCustomColorPalette.current.dividerColor,
    thickness: Dp = 2.dp,
    modifier: Modifier = Modifier
) {
    // Padding comes before fillMaxWidth and background, so the colored bar is inset by
    // horizontalPadding dp on each side.
    Spacer(modifier
        .padding(horizontal = horizontalPadding.dp)
        .fillMaxWidth()
        .height(thickness)
        .background(color))
}
