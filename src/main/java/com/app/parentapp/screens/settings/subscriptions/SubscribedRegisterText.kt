/*
 * Shows the register label in a Row. Unlike the nearby labels, it uses the raw string resource
 * with no translation lookup.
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

@Composable
fun RowScope.SubscribedRegisterText() {
    Text(
        stringResource(R.string.register),
        color = if(!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else Color.White,
        style = MaterialTheme.typography.displayMedium)
}
