/*
 * Composes one row of the settings list for an index, choosing the row composable and click
 * handler from the item's type string. Version and powered-by rows both use VersionItem with
 * different padding and click behaviour. Developer options appear only while the debug-mode State
 * holds true, and any other type appears only if the view model reports it as mapped. A type that
 * fails its check emits nothing for that index.
 */
package com.app.parentapp.screens

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.app.parentapp.viewmodels.SettingsItem
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.ThemeSubscriptions

internal class ItemsListContent(

    private val items: List<SettingsItem>,

    private val viewModel: SettingsScreenViewModel,

    private val themeSubscriptions: ThemeSubscriptions,

    private val context: Context,

    private val isDebugModeDelegate: State<Boolean?>

)
{
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int)
    {
        // An index outside items throws, so indices must come from this same list.
        val settingsItem = items[index]

        when(settingsItem.type)
        {
            "version" ->
            {
                // Version is the only VersionItem row that reacts to taps, and it gets 16.dp
                // vertical padding where powered-by gets 0.dp.
                VersionItem(
                    settingsItem,
                    viewModel,
                    themeSubscriptions,
                    VersionItemClick(viewModel, context),
                    PaddingValues(
                        horizontal = 8.dp,
                        vertical = 16.dp
                    )
                )
            }
            "poweredby" ->
            {
                // EmptyItemClick makes this row do nothing when tapped.
                VersionItem(
                    settingsItem,
                    viewModel,
                    themeSubscriptions,
                    EmptyItemClick,
                    PaddingValues(
                        horizontal = 8.dp,
                        vertical = 0.dp
                    )
                )
            }
            "developerOptions" ->
            {
                // Developer options are only listed in debug mode
                if(isDebugModeDelegate.value == true)
                {
                    // The State is read during composition, so the row appears or disappears on
                    // recomposition when debug mode changes; a null value counts as off.
                    Item(
                        settingsItem,
                        viewModel,
                        themeSubscriptions,
                        ItemClickInDeveloperOptions(viewModel, context)
                    )
                }
            }
            else ->
            {
                // An unmapped type produces no content, leaving an empty slot at this index.
                if(viewModel.isSettingMapped(settingsItem.type))
                {
                    Item(
                        settingsItem,
                        viewModel,
                        themeSubscriptions,
                        MappedItemClick(viewModel, context)
                    )
                }
            }
        }
    }
}
