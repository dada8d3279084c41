/*
 * Click handler that passes the tapped settings item, with the Context captured at construction,
 * to the view model's itemClicked.
 */
package com.app.parentapp.screens

import android.content.Context
import com.app.parentapp.viewmodels.SettingsItem
import com.app.parentapp.viewmodels.SettingsScreenViewModel

internal class ItemClickInDeveloperOptions(

    private val viewModel: SettingsScreenViewModel,
    private val context: Context

): (SettingsItem) -> Unit
{
    override fun invoke(item: SettingsItem) {
        viewModel.itemClicked(item, context)
    }
}
