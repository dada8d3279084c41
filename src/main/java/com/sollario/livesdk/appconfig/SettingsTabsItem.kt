/*
 * One settings tab: its type, title and the entries it lists.
 */
package com.sollario.livesdk.appconfig

data class SettingsTabsItem(
    val type: String? = null,
    val tabTitle: String? = null,
    val items: List<SettingsItemsItem?>? = null
)
