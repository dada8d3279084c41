/*
 * Draws the subscriptions dialog's close icon at a fixed 16dp size, with its tint chosen by the
 * system theme.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.localCustomColorPalette

@Composable
fun SubscriptionsDialogCloseIcon() {
    // The vector is loaded from the R imported from the livesdk package, not the app's R. The
    // content description is what accessibility services read out.
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.icon_material_close),
        contentDescription = "Back",
        modifier = Modifier.size(16.dp),
        tint = if(!isSystemInDarkTheme()) localCustomColorPalette.current.grayIconColor else Color.White)
}
