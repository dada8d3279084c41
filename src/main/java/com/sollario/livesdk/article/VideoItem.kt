package com.sollario.livesdk.article

/**
 * The names are spelled as in the feed.
 */
data class VideoItem(
    val videId: String? = null,
    val viedeoURL: String? = null
)
