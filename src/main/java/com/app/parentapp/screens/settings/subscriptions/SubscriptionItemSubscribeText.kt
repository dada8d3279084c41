/*
 * Shows the subscribe label for a subscription item in a Row, drawing the translated string only
 * when the lookup returns a value.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.app.parentapp.R
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

@Composable
fun RowScope.SubscriptionItemSubscribeText() {
    // A null translation skips the let block, so the row gets no label.
    TranslateString.getTranslation(stringResource(R.string.ps_subscribe))?.let {
        Text(
            it,
            style = MaterialTheme.typography.displayMedium,
            color = if(!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else Color.White)
    }
}
