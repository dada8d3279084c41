/*
 * Lays out the account page as one vertically scrolling column: the signed-in user view, an
 * optional subscription error, a full-width logout button, the delete-account view and the legal
 * text, in that order.
 */
package com.app.parentapp.screens.settings.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.parentapp.R
import com.app.parentapp.ui.shared.LegalText
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

/** The signed-in account: who is signed in, log out, delete the account, legal links. */
@Composable
fun MyAccountPage(
    viewModel: SettingsScreenViewModel,
    appConfig: AppConfig?,
    showSubscriptionError: Boolean,
    deleteAction: () -> Unit
) {
    // Captured here because logout needs a Context and the click lambda runs outside composition,
    // where LocalContext can't be read.
    val context = LocalContext.current
    // Read once and shared by the user view and the error text.
    val textColor = LocalCustomColorPalette.current.textColor
    // verticalScroll comes before padding, so the 16 dp padding scrolls along with the content.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        SignedInUserView(viewModel, MaterialTheme.typography.bodyMedium, textColor)
        if (showSubscriptionError) {
            Text(
                TranslateString.getTranslation(stringResource(R.string.ps_subscription_error)),
                color = textColor,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        FilledButton(
            TranslateString.getTranslation(stringResource(R.string.ps_logout)),
            Modifier.fillMaxWidth().padding(top = 16.dp)
        ) { viewModel.logout(context) }
        // A missing config or app section passes a null theme on to DeleteAccountView.
        DeleteAccountView(viewModel, appConfig?.app?.theme, deleteAction)
        LegalText(viewModel)
    }
}
