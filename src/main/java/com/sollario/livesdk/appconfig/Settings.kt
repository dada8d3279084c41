/*
 * The settings section: its tabs, each with a title and entries.
 */
package com.sollario.livesdk.appconfig

data class Settings(
    val tabs: List<SettingsTabsItem?>? = null
)
