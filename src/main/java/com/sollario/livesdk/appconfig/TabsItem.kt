package com.sollario.livesdk.appconfig

import com.sollario.livesdk.navigation.TopNavigationItem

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
) {
    /** This header item as a top-bar item: its type, value and light and dark icons. */
    fun toTopBarNavigationIcon(): TopNavigationItem =
        TopNavigationItem(tabIcon = tabicon, darkTabIcon = darktabicon, type = type, value = value)
}
