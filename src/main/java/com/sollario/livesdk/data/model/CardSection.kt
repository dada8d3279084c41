package com.sollario.livesdk.data.model

/**
 * The feed a section card loads, how many of its articles it shows, and its author / read-more
 * options.
 */
data class CardSection(
    val sectionName: String? = null,
    val feedGuid: String? = null,
    val articleCount: Int? = null,
    val showAuthorName: Boolean? = null,
    val showReadMore: Boolean? = null
)
