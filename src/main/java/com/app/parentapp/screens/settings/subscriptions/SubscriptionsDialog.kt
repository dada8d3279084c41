/*
 * Shows the subscription offers in a full-screen dialog: a close icon above SubscribePage, which
 * gets the SKUs, the subscription theme of the view model's config, and the dismiss and login
 * callbacks.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.app.parentapp.viewmodels.PaymentsViewModel
import com.sollario.livesdk.payments.SKUHolder

/** The paywall: the store's offers over the whole screen, closed by its icon or back. */
@Composable
fun SubscriptionsDialog(
    skus: List<SKUHolder?>?,
    viewModel: PaymentsViewModel,
    onDismiss: () -> Unit,
    launchLogin: () -> Unit
) {
    // usePlatformDefaultWidth = false drops the platform's dialog width limit, so the fillMaxSize
    // below can cover the screen.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            IconButton(onClick = onDismiss, modifier = Modifier.padding(8.dp)) {
                SubscriptionsDialogCloseIcon()
            }
            // The subscription theme is null whenever the config, its app section or its theme is
            // missing.
            SubscribePage(
                viewModel,
                skus,
                viewModel.appConfig?.app?.theme?.themesubscription,
                onDismiss,
                launchLogin
            )
        }
    }
}
