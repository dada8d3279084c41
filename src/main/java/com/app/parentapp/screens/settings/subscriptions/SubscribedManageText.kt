/*
 * Shows the manage-subscription label in a Row, using the translated string and the palette's
 * inverse text color in both themes.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.app.parentapp.R
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

@Composable
fun RowScope.SubscribedManageText() {
    // If the translation lookup returns null, the let block is skipped and no Text is emitted.
    TranslateString.getTranslation(stringResource(R.string.ps_settings_manage_subscription))?.let {
        Text(
            it,
            color = localCustomColorPalette.current.inverseTextColor,
            style = MaterialTheme.typography.displayMedium)
    }
}
