/*
 * Click handler that forwards the tapped settings item and the captured Context to the view
 * model's itemClicked.
 */
package com.app.parentapp.screens

import android.content.Context
import com.app.parentapp.viewmodels.SettingsItem
import com.app.parentapp.viewmodels.SettingsScreenViewModel

internal class MappedItemClick(

    private val viewModel: SettingsScreenViewModel,
    private val context: Context

): (SettingsItem) -> Unit
{
    override fun invoke(item: SettingsItem) {
        viewModel.itemClicked(item, context)
    }
}
