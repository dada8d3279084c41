/*
 * Shows the edition settings page, a title over two labelled switches. Each switch reads its start
 * value from the reader's user preferences, with the app config's flag as the default, and reports
 * every toggle as an UPDATE_SETTING action to the reader SDK.
 */
package com.app.parentapp.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.parentapp.R
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.timessdk.SdkManagerInstance

/**
 * The reader's edition settings: download an edition when it is opened, and reopen it on its last
 * viewed page. Each starts from the config's value and is stored in the reader as DataUsage does.
 */
@Composable
fun EditionsSettings(model: SettingsScreenViewModel) {
    // With no config or no app section, both defaults become false, since null == true is false.
    val app = model.appConfig?.app
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // A subscreen title set on the model wins over the translated editionSettings key.
        SettingsSubscreenTitle(model.settingSubScreenTitle ?: TranslateString.getTranslation("editionSettings"))
        ReaderSwitch("showEditionDownloadOnRead", app?.showEditionDownloadOnRead == true, R.string.ps_edition_download_on_read)
        ReaderSwitch("saveEditionLastViewedPage", app?.saveEditionLastViewedPage == true, R.string.ps_edition_save_last_page)
    }
}

@Composable
private fun ReaderSwitch(flag: String, default: Boolean, label: Int) {
    // remember keeps this first read for the composable's life, so later changes to the stored
    // preference are not picked up here; the flag is both the preference key and the FLAG
    // parameter.
    val checked = remember { mutableStateOf(ReaderPreferences.getUserPrefs().getBoolean(flag, default)) }
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(TranslateString.getTranslation(stringResource(label)), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        // The switch flips locally at once. If SdkManagerInstance, its reader manager or its
        // action manager is null, the notify is skipped and the change is not sent.
        Switch(checked = checked.value, onCheckedChange = {
            checked.value = it
            SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(
                Action(Action.ActionName.UPDATE_SETTING, "settings")
                    .addParam(Action.ActionParam.FLAG, flag)
                    .addParam(Action.ActionParam.VALUE, it)
            )
        })
    }
}
