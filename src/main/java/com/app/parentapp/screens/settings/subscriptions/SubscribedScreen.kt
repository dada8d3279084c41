/*
 * Lays out a full-size padded column: a full-width register button that asks the model to show
 * login, above the delete-account view.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.parentapp.screens.settings.account.DeleteAccountView
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.Theme

/** A subscriber who isn't signed in: register (sign in) to link the subscription, or delete. */
@Composable
fun SubscribedScreen(viewModel: SettingsScreenViewModel, theme: Theme?, onDelete: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Button(onClick = { viewModel.showLogin() }, modifier = Modifier.fillMaxWidth()) {
            // The button's label comes entirely from SubscribedRegisterText.
            SubscribedRegisterText()
        }
        // onDelete goes to DeleteAccountView unchanged, together with the theme, which may be
        // null.
        DeleteAccountView(viewModel, theme, onDelete)
    }
}
