/*
 * One settings entry: its type, title, target URI and icon URL.
 */
package com.sollario.livesdk.appconfig

data class SettingsItemsItem(
    val type: String? = null,
    val title: String? = null,
    val uri: String? = null,
    val iconUrl: String? = null
)
