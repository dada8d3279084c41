package com.app.parentapp.viewmodels

/** A tab of the settings screen, from the config's settings tabs: its type, title and rows. */
data class SettingsTab(
    val type: String,
    val tabTitle: String,
    val items: List<SettingsItem>
)
