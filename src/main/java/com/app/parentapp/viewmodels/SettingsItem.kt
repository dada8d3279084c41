package com.app.parentapp.viewmodels

/** A row of a settings tab, from the config's settings items. */
data class SettingsItem(
    val type: String?,
    val title: String?,
    val uri: String?,
    val iconUrl: String?
)
