package com.sollario.livesdk.appconfig

/**
 * A Play tab section: type is one of podcast, puzzle, webview, video; value is its URL.
 */
data class MediaItem(
    val type: String? = null,
    val name: String? = null,
    val value: String? = null
)
