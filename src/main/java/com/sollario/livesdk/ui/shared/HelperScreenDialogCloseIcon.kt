/*
 * Stores a composable lambda that draws the close-toolbar vector drawable as a Material Icon.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

internal object HelperScreenDialogCloseIcon {
    /**
     * The tint is read from LocalCustomColorPalette each time the lambda composes, so the icon
     * follows whatever palette the surrounding theme provides.
     */
    val icon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.annotation_toolbar_close),
            contentDescription = "",
            tint = LocalCustomColorPalette.current.iconTintColor
        )
    }
}
