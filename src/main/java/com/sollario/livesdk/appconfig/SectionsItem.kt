package com.sollario.livesdk.appconfig

/**
 * A top-level section of the live front; data holds its sub-sections. isFixed marks sections
 * added from feed tabs, which the topic selector doesn't reorder or remove.
 */
data class SectionsItem(
    val name: String? = null,
    val feedguid: String? = null,
    val sectionguid: String? = null,
    val color: String? = null,
    val isHidden: Boolean? = false,
    val isFixed: Boolean? = false,
    var data: List<DataItem?>? = null
)
