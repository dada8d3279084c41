package com.sollario.livesdk.data.model

/**
 * A puzzler puzzle: url of its page, zipname of its package, date it is for.
 */
data class PuzzleItem(
    val name: String? = null,
    val puzzleid: String? = null,
    val url: String? = null,
    val zipname: String? = null,
    val thumbnail: String? = null,
    var bookmarkStatus: Boolean = false,
    val date: String? = null
)
