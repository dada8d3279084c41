// Replacement for the maker's config library (com.sollario.configlib): an archive of the app config
// and its publications (read from the config JSON).
package com.sollario.configlib.model

data class Archive(
    val name: String? = null,
    val archiveLimit: Int? = null,
    val dateselectorstartdate: String? = null,
    val items: List<ArchiveItem?>? = null
)

data class ArchiveItem(
    val guid: String? = null,
    val applicationGUID: String? = null,
    val name: String? = null,
    val type: String? = null,
    val datepicker: Boolean? = null
)
