/*
 * Shows the starting-tab choice as two radio rows, live and editions. Their selection follows the
 * model's readerPref LiveData, and a tap on either the row or the button calls setReaderPref with
 * that row's NavigationItem type.
 */
package com.app.parentapp.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.parentapp.R
import com.app.parentapp.navigation.NavigationItem
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.ui.shared.SettingsSubscreenDescription
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.util.translation.TranslateString

/** The tab the app starts on: live news or editions (the reader preference). */
@Composable
fun ReadingSettings(model: SettingsScreenViewModel, title: String, description: String, showTitle: Boolean = true) {
    // This is null until the LiveData holds a value, and while it is null no row shows as
    // selected.
    val readerPref by model.readerPref.observeAsState()
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // With showTitle the caller's title is used; otherwise the model's subscreen title is
        // used, or the translated readingPreference key when that is null, because the elvis binds
        // inside the else branch.
        SettingsSubscreenTitle(if (showTitle) title else model.settingSubScreenTitle ?: TranslateString.getTranslation("readingPreference"))
        // The description appears only together with the caller's title.
        if (showTitle) SettingsSubscreenDescription(description)
        listOf(
            NavigationItem.Live.type to R.string.ps_start_with_live,
            NavigationItem.Editions.type to R.string.ps_start_with_editions
        ).forEach { (type, label) ->
            Row(
                Modifier.fillMaxWidth().clickable { model.setReaderPref(type) }.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A row is checked when readerPref equals its type, so a value matching neither
                // type leaves both rows unchecked.
                RadioButton(selected = readerPref == type, onClick = { model.setReaderPref(type) })
                Text(TranslateString.getTranslation(stringResource(label)), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
