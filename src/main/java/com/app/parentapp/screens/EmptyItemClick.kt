/*
 * Click handler that ignores every settings item it is given.
 */
package com.app.parentapp.screens

import com.app.parentapp.viewmodels.SettingsItem

internal object EmptyItemClick: (SettingsItem) -> Unit
{
    override fun invoke(item: SettingsItem) {  }
}
