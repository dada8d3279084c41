/*
 * Stand-in for the maker's config library (com.sollario.configlib), which can't be had: the
 * archive section of the publication config, as a plain Gson model with the members the app reads.
 */
package com.sollario.configlib.model

/**
 * One archive: its editions list (items) and how far back it goes.
 */
data class Archive(
    val name: String? = null,
    val archiveLimit: Int? = null,
    val dateselectorstartdate: String? = null,
    val items: List<ArchiveItem?>? = null
)

/**
 * A publication of an archive; type "replica" marks replica editions.
 */
data class ArchiveItem(
    val guid: String? = null,
    val applicationGUID: String? = null,
    val name: String? = null,
    val type: String? = null,
    val datepicker: String? = null
)
