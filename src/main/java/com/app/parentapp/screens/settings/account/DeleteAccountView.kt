/*
 * Shows a delete-account section in settings only when the app config supplies a non-empty
 * deletion URL. The section is a full-width rectangular button followed by a small description.
 * The URL only decides whether the section appears; clicks go to the caller's
 * `deleteAccountPressed` callback. The button label and description text come from the view model.
 * Colors switch on the system dark-theme setting, and the description's typography follows the
 * theme's secondary-font flag.
 */
package com.app.parentapp.screens.settings.account

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.parentapp.R
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.Theme
import com.sollario.livesdk.ui.theme.localCustomColorPalette

@Composable
fun DeleteAccountView(
    viewModel: SettingsScreenViewModel,
    theme: Theme?,
    deleteAccountPressed: () -> Unit,
) {
    // If any step of this chain is null, nothing is emitted at all, not even the Column.
    viewModel.appConfig?.subscriptions?.login?.deleteAccountUrl?.let { url ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty URL still produces the Column, but with no children, so nothing visible is
            // drawn.
            if (url.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
                // Dark mode takes the container color from a resource and light mode uses a fixed
                // hex value. Each `isSystemInDarkTheme()` call below reads the same configuration,
                // so the button, label and description all switch together.
                val delAccountButtonColor = if (isSystemInDarkTheme()) {
                    colorResource(id = R.color.ps_theme_darkGrey)
                } else {
                    Color(android.graphics.Color.parseColor("#b5b5b5"))
                }
                Button(
                    onClick = deleteAccountPressed,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = delAccountButtonColor
                    )
                ) {
                    Text(
                        viewModel.accountDeletionLabel,
                        color = if (isSystemInDarkTheme()) {
                            Color.White
                        } else {
                            // In light mode the label uses the inverse text color from the custom
                            // palette, read from the current composition local.
                            localCustomColorPalette.current.inverseTextColor
                        },
                        style = MaterialTheme.typography.displayMedium
                    )
                }
                // Leaves a 16dp gap between the button and its description.
                Spacer(modifier = Modifier.height(16.dp))
                // The explicit 12.sp takes precedence over the font size in whichever typography
                // style is picked below. The style still supplies the other text attributes.
                Text(
                    viewModel.deleteAccountDescription,
                    color = if (isSystemInDarkTheme()) {
                        Color.White
                    } else {
                        Color(android.graphics.Color.parseColor("#a6a6a7"))
                    },
                    fontSize = 12.sp,
                    style = if (theme?.themesettings?.useSecondaryFont == true) {
                        // This style is chosen only when the flag is exactly true. A null theme,
                        // null `themesettings`, or null or false flag all fall through to
                        // `bodyMedium`.
                        MaterialTheme.typography.headlineMedium
                    } else {
                        MaterialTheme.typography.bodyMedium
                    }
                )
            }
        }
    }
}
