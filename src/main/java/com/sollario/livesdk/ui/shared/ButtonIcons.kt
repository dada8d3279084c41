/*
 * Shows a drawable resource as a fixed-size clickable icon that can be dimmed and made inert by a
 * single enabled flag.
 */
package com.sollario.livesdk.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ButtonIcons(
    @DrawableRes iconId: Int,
    iconWidth: Dp,
    iconHeight: Dp,
    enabled: Boolean = true,
    clickEvent: () -> Unit
) {
    val icon = painterResource(iconId)

    // When disabled the icon is drawn at the disabled alpha, and it still takes clicks, but the
    // lambda only forwards them to clickEvent when enabled is true.
    Icon(
        painter = icon,
        contentDescription = "",
        modifier = Modifier
            .alpha(if (enabled) 1F else ContentAlpha.disabled)
            .size(
                iconWidth,
                iconHeight
            )
            .padding(end = 0.dp)
            .clickable(
                onClick = { if (enabled) clickEvent() }
            )
    )
}
