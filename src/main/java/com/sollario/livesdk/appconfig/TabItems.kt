package com.sollario.livesdk.appconfig

/**
 * A sub-tab of a subtabs tab: a webview (value is the URL) or a feed (data).
 */
data class TabItems(
    val type: String? = null,
    val tabname: String? = null,
    val value: String? = null,
    val data: TabObject = TabObject()
)
