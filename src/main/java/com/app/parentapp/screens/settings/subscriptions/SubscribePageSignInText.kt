/*
 * Shows the subscribe page's sign-in label as a Text in a Row. The sign-in string resource goes
 * through the translation lookup first, and the text color depends on the system theme.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.app.parentapp.R
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

@Composable
fun RowScope.SubscribePageSignInText() {
    Text(
        TranslateString.getTranslation(stringResource(R.string.ps_sign_in)),
        color = if(!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.displayMedium)
}
