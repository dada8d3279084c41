/*
 * Builds the data usage settings screen and its clear cache confirmation dialog with Jetpack
 * Compose, backed by a Hilt-provided SettingsScreenViewModel. DataUsage observes two LiveData
 * values from the model: one drives a blocking waiting overlay while data is being cleared, the
 * other shows the selected auto delete option. The mobile data switch sends an UPDATE_SETTING
 * action to the SDK's action manager. Tapping the clear cache row opens ClearCacheDialog, which
 * calls the model's clearCache before closing. Tapping the auto delete row hands control to the
 * model's showAutoDeleteOptions.
 */
package com.app.parentapp.screens.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel

import com.app.parentapp.R
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.ui.shared.SettingsSubscreenDescription
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.component.action.Action
import com.sollario.timessdk.SdkManagerInstance

/**
 * Composes the whole screen; the default hiltViewModel() argument scopes the model to the current
 * navigation entry, so the dialog below gets the same instance passed in.
 */
@Composable
fun DataUsage(
    model: SettingsScreenViewModel = hiltViewModel()
) {
    // Local flag for the clear cache dialog; it is remembered only for this composition, so
    // leaving the screen forgets whether the dialog was open.
    val openAlertDialog = remember { mutableStateOf(false) }

    // observeAsState yields null until the LiveData emits, so the comparison below with true
    // treats null the same as false.
    val clearingData = model.isClearDataStarted.observeAsState()
    val context = LocalContext.current

    // Holds the auto delete label key loaded by getAutoDeleteInterval; it stays null until that
    // call publishes a value.
    val autoDeletePref = model.autoDeletePref.observeAsState()

    // The key is a constant, so the load runs once when DataUsage enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(true) {
        model.getAutoDeleteInterval(context)
    }


    // The dialog's dismiss callback clears the flag, which removes ClearCacheDialog from
    // composition on the next recomposition.
    if (openAlertDialog.value) {
        ClearCacheDialog(model) { openAlertDialog.value = false }
    }

    //------------------------------- CLEARING DATA -------------------------------//
    if (clearingData.value == true) {
        // Shown as a separate non-dismissable dialog over the column below, not in place of it, so
        // the settings stay composed underneath.
        ShowWaitingIndicator()
    }else {
        Text("")
    }


    // The title uses the model's settingSubScreenTitle when set and otherwise falls back to the
    // translated "dataUsage" key.
    Column(
        Modifier
            .fillMaxSize()
            .padding(8.dp)) {

        // Settings Subscreen Title
        SettingsSubscreenTitle(
            model.settingSubScreenTitle ?: TranslateString.getTranslation("dataUsage")
        )

        // Settings Subscreen Description
        TranslateString.getTranslation(
            stringResource(id = R.string.ps_data_change_settings_hint)
        )?.let {
            SettingsSubscreenDescription(it)
        }


        // ----------------------------- ALLOW MOBILE DATA -----------------------------//
        HorizontalDivider(
            Modifier
                .padding(top = 16.dp),
            thickness = 2.dp,
            color = localCustomColorPalette.current.dividerColor
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp, horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ){

            // Allow Mobile Data Title
            TranslateString.getTranslation(
                stringResource(id = R.string.ps_data_mobile_data)
            )?.let {
                Text(text = it,
                    fontWeight = FontWeight.Bold ,
                    style = MaterialTheme.typography.bodyMedium
                )
            }


            // Allow Mobile Data Switch
            val mobileDataAllowed = remember { mutableStateOf(!(SdkManagerInstance.getInstance()?.shouldDownloadOnWifiOnly() ?: true)) }
            // Initial state is the inverse of shouldDownloadOnWifiOnly; if the SDK instance is
            // null the elvis yields true, so the switch starts off. Example: wifi-only false gives
            // !false, so the switch shows on.
            Switch(
                checked = mobileDataAllowed.value,
                onCheckedChange = {
                    mobileDataAllowed.value = it

                    try {

                        // The action's source argument is the simple class name of the RowScope
                        // receiver this lambda runs in.
                        val action = Action(
                            Action.ActionName.UPDATE_SETTING,
                            this@Row.javaClass.simpleName
                        )
                        // The flag name matches the SDK's wifi-only setting, so the switch value
                        // has to be inverted before it is sent.
                        action.addParam(Action.ActionParam.FLAG, "downloadOnWifiOnly")
                        // mobileDataAllowed was already updated above, so this reads the new
                        // position. Example: turning the switch on sends VALUE false for
                        // downloadOnWifiOnly.
                        action.addParam(Action.ActionParam.VALUE, !mobileDataAllowed.value)

                        // Each safe call stops the chain on null; then no action is sent, yet the
                        // switch keeps its new position, since local state was set first.
                        SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
                    } catch (tr: Throwable) {
                        // Any failure while building or sending the action is only printed; the
                        // switch is not reverted.
                        tr.printStackTrace()
                    }
                })
        }

        //------------------------------- CLEAR CACHE -------------------------------//
        HorizontalDivider(
            thickness = 2.dp,
            color = localCustomColorPalette.current.dividerColor
        )
        // The whole row is the tap target; it only opens the confirmation dialog, and clearing
        // waits for the dialog's confirm button.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp, horizontal = 8.dp)
                .clickable { openAlertDialog.value = true },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween){
            // Clear Cache Title
            TranslateString.getTranslation(
                stringResource(id = R.string.ps_data_clear_cache)
            )?.let {
                Text(text = it,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Next Arrow Icon
            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = "",
                tint = localCustomColorPalette.current.iconTintColor
            )
        }

        //------------------------------- AUTO DELETE OPTIONS -------------------------------//
        HorizontalDivider(
            thickness = 2.dp,
            color = localCustomColorPalette.current.dividerColor
        )
        // The option picker belongs to the model; this row passes the context and shows the
        // outcome only through autoDeletePref.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp, horizontal = 8.dp)
                .clickable { model.showAutoDeleteOptions(context) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ){
            // Auto Delete Editions Title
            TranslateString.getTranslation(
                stringResource(id = R.string.ps_data_auto_delete_editions)
            )?.let {
                Text(
                    text = it,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Selected Auto Delete Option
            TranslateString.getTranslation(
                autoDeletePref.value ?: ""
            )?.let {
                // Before the preference loads, an empty string is passed in place of null; the
                // label is drawn only when getTranslation returns non-null.
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = localCustomColorPalette.current.grayTextColor,
                    fontSize = 12.sp
                )
            }
        }
        HorizontalDivider(
            thickness = 2.dp,
            color = localCustomColorPalette.current.dividerColor
        )
    }
}


//----------------------------- CLEAR CACHE ALERT DIALOG -----------------------------//
@Composable
fun ClearCacheDialog(
    settingsScreenViewModel: SettingsScreenViewModel,
    onDismissRequest: () -> Unit
) {
    // Captured at composition so the button's click lambda, which runs outside composition, can
    // pass it to clearCache.
    val context = LocalContext.current

    // A back press or outside tap routes through the caller's callback, which is what closes the
    // dialog in DataUsage.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        Card(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            TranslateString.getTranslation(
                stringResource(id = R.string.ps_data_clear_cache)
            )?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .wrapContentSize(Alignment.Center)
                        .fillMaxWidth()
                        .padding(16.dp),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyMedium
                )
            }



            TranslateString.getTranslation(
                stringResource(id = R.string.ps_data_clearing_the_cache_msg)
            )?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .wrapContentSize(Alignment.Center)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall
                )
            }


            Column(
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Light theme uses the primary color, dark theme the app's dark grey resource; the
                // same value fills the confirm button and outlines the cancel button.
                val buttonColor = if (!isSystemInDarkTheme()) MaterialTheme.colorScheme.primary else Color(
                    LocalContext.current.getColor(R.color.ps_theme_darkGrey))

                // clearCache runs first, then the dialog closes right away; any progress is shown
                // by DataUsage from isClearDataStarted, not by this dialog.
                Button(
                    onClick = {
                        //delete the data and dismiss the dialog
                        settingsScreenViewModel.clearCache(context)
                        onDismissRequest()
                    },
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor,
                        contentColor = Color.White
                    )
                ) {
                    TranslateString.getTranslation(
                        stringResource(id = R.string.ps_data_clear_cache)
                    )?.let {
                        Text(
                            text = it,
                            fontSize = 16.sp
                        )
                    }
                }

                // Cancel only closes the dialog, leaving all data untouched.
                OutlinedButton(
                    onClick = {
                        onDismissRequest()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    shape = RectangleShape,
                    border = BorderStroke(1.dp, buttonColor)
                ) {
                    TranslateString.getTranslation(
                        stringResource(id = R.string.ps_action_cancel)
                    )?.let {
                        Text(
                            text = it,
                            fontSize = 16.sp,
                        )
                    }
                }
            }
        }
    }
}


/**
 * Modal overlay that shows the translated clearing message in CircleIndicatorBordered with its
 * second argument false; if the translation is null, the dialog has no content.
 */
@Composable
fun ShowWaitingIndicator(){
    // The empty dismiss handler ignores back presses and outside taps, so the overlay goes away
    // only when DataUsage stops composing it because clearingData is no longer true.
    Dialog(onDismissRequest = {}) {
        TranslateString.getTranslation(
            stringResource(id = R.string.ps_data_clearing_the_cache_msg)
        )?.let { CircleIndicatorBordered(text = it, false) }
    }
}
