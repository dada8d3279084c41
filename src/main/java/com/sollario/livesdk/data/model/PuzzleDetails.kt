package com.sollario.livesdk.data.model

/**
 * A web-view puzzle: the page at url, for the given date.
 */
data class PuzzleDetails(
    val name: String = "",
    val url: String = "",
    val thumbnail: String = "",
    val bookmarkStatus: Boolean = false,
    val date: String = ""
)
