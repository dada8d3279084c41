/*
 * Renders a dark mode settings sub-screen with a title, a hint, a switch for following the system
 * theme and, only while that switch is off, a switch for choosing dark or light. Both switches
 * start from values read once from the shared reader instance, and later changes live only in
 * local Compose state. Every user change is passed on as a theme mode through the settings view
 * model.
 */
package com.app.parentapp.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.parentapp.R
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.ui.shared.SettingsSubscreenDescription
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.util.Consts

/**
 * Each switch updates its own local state before calling the view model, so the screen redraws
 * from its local copy whatever the view model does with the request.
 */
@Composable
fun DarkmodeSettings(viewModel: SettingsScreenViewModel) {
    // States
    val isDarkMode = remember { mutableStateOf(ReaderManagerInstance.getInstance().isDarkMode()) }
    // Both values are captured only on first composition because `remember` has no keys, so later
    // theme changes made elsewhere are not picked up while this screen stays composed.
    val isSystemMode = remember { mutableStateOf(ReaderManagerInstance.getInstance().configManager.themeMode == Consts.ThemeMode.SYSTEM) }

    // Main layout column
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header for the settings sub-screen
        SettingsSubscreenTitle(TranslateString.getTranslation(stringResource(id = R.string.ps_dark_darkmode)))
        // Title and hint strings are loaded from resources and then passed through the translation
        // helper before display.
        SettingsSubscreenDescription(TranslateString.getTranslation(stringResource(id = R.string.ps_darkmode_hint)))

        // This divider stays visible, while the second one below appears only with the dark mode
        // row.
        HorizontalDivider(
            modifier = Modifier.padding(top = 16.dp),
            thickness = 2.dp,
            color = localCustomColorPalette.current.dividerColor
        )

        // System mode toggle
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslateString.getTranslation(stringResource(id = R.string.ps_dark_system_preference)),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )

            // Turning this switch on or off also shows or hides the dark mode row below, since
            // that row depends on the same state.
            Switch(
                checked = isSystemMode.value,
                onCheckedChange = {
                    isSystemMode.value = it
                    when(it) {
                        true -> {
                            // Enable system mode
                            viewModel.setDarkMode(Consts.ThemeMode.SYSTEM)
                        }
                        // Leaving system mode picks an explicit mode from what the reader reports
                        // at that moment: if the reader reports dark, DARK is sent, otherwise
                        // LIGHT.
                        false -> {
                            // Fall back to the reader's current dark mode state
                            if (ReaderManagerInstance.getInstance().isDarkMode()) {
                                viewModel.setDarkMode(Consts.ThemeMode.DARK)
                            } else {
                                viewModel.setDarkMode(Consts.ThemeMode.LIGHT)
                            }
                        }
                    }
                }
            )
        }

        // Dark mode toggle
        if(!isSystemMode.value) {
            // This block is composed only while system mode is off, so a manual choice is possible
            // only after system mode has been disabled.
            HorizontalDivider(
                modifier = Modifier.padding(top = 16.dp),
                thickness = 2.dp,
                color = localCustomColorPalette.current.dividerColor
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = TranslateString.getTranslation(stringResource(id = R.string.ps_dark_darkmode)),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )

                // The switch maps directly onto explicit modes: checked sends DARK and unchecked
                // sends LIGHT, so SYSTEM is never sent from here.
                Switch(
                    checked = isDarkMode.value,
                    onCheckedChange = {
                        isDarkMode.value = it
                        when(it) {
                            true -> {
                                viewModel.setDarkMode(Consts.ThemeMode.DARK)
                            }
                            false -> {
                                viewModel.setDarkMode(Consts.ThemeMode.LIGHT)
                            }
                        }
                    }
                )
            }
        }
    }
}
