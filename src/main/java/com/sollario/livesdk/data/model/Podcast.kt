package com.sollario.livesdk.data.model

/**
 * A podcast of the config; feed is the URL of its RSS feed, id its stored row.
 */
data class Podcast(
    val id: Long? = null,
    val name: String = "",
    val feed: String? = null,
    val guid: String? = null
)
