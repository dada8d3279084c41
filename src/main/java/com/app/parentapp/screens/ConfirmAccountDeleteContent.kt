/*
 * Renders the account-deletion confirmation as a title, an explanatory paragraph and two stacked
 * full-width buttons, emitted into a caller's Column through invoke. Confirm runs the view model's
 * clearCache with the held Context and then onDismissRequest, while cancel runs onDismissRequest
 * alone. The two texts pass through TranslateString first, but the button labels come straight
 * from string resources.
 */
package com.app.parentapp.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.parentapp.R
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

/**
 * Holds the dismiss callback, view model and Context so that invoke needs only the scope; the
 * object keeps no other state.
 */
internal class ConfirmAccountDeleteContent(

    private val onDismissRequest: () -> Unit,

    private val settingsScreenViewModel: SettingsScreenViewModel,

    private val context: Context

)
{
    @Composable
    operator fun invoke(scope: ColumnScope)
    {
        // getTranslation yields a nullable String, and a null result skips the title entirely
        // rather than showing it empty.
        TranslateString.getTranslation(
            stringResource(R.string.ps_settings_delete_account)
        )?.let {
            // Modifiers apply outermost first, so the 16.dp top and bottom padding lies inside the
            // background and is painted with it.
            Text(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .wrapContentSize(Alignment.Center)
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 16.dp
                    ),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
                text = it
            )
        }

        // The body follows the same null rule as the title, but it has no vertical padding.
        TranslateString.getTranslation(
            stringResource(R.string.ps_settings_delete_account_text)
        )?.let {
            Text(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .wrapContentSize(Alignment.Center)
                    .fillMaxWidth(),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
                text = it
            )
        }

        Column(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // clearCache runs before onDismissRequest, so if it throws, the dismiss call is never
            // reached; the 16.dp vertical padding also spaces this button from cancel.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 16.dp
                    ),
                onClick = {
                    settingsScreenViewModel.clearCache(context)
                    onDismissRequest()
                }
            ) {
                Text(stringResource(R.string.ps_settings_confirm_account_delete_ok_btn))
            }

            // The container color comes from the custom palette's grayTextColor, and the click
            // only dismisses without touching the view model.
            Button(
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalCustomColorPalette.current.grayTextColor
                ),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onDismissRequest() }
            )
            {
                Text(stringResource(R.string.ps_settings_confirm_account_delete_cancel_btn))
            }
        }
    }
}
