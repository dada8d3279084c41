package com.sollario.livesdk.appconfig

/**
 * A bottom-bar tab, or a header item (Header.lefttab / righttab). type picks the screen; value
 * is its URL or route value; object holds the feed or sub-tabs of feed and subtabs tabs.
 */
data class TabsItem(
    val type: String? = null,
    val tabname: String? = null,
    val tabicon: String? = null,
    val darktabicon: String? = null,
    val value: String? = null,
    val `object`: TabObject? = null
)
