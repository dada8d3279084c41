package com.sollario.livesdk.appconfig

/**
 * The feed a tab shows (also TabItems.data), its sticky header, and the sub-tabs of a subtabs
 * tab.
 */
data class TabObject(
    val feedguid: String? = null,
    val sectionname: String? = null,
    val sectiontemplate: String? = null,
    val header: TabHeader? = null,
    val tabItems: List<TabItems>? = null
)
