package com.sollario.livesdk.data.model

import com.sollario.livesdk.data.entity.PuzzleImage
import com.sollario.livesdk.data.entity.Technology

/**
 * A game of the XML puzzle feed. date is the day it was fetched ("yyyy-MM-dd"). isBookmarked is
 * the stored bookmark flag under its other name; isLocallyBookmarked is the flag a screen shows
 * until the change is confirmed or undone.
 */
data class Puzzle(
    val name: String? = null,
    val key: String? = null,
    val contentType: String? = null,
    val shortDescription: String? = null,
    val longDescription: String? = null,
    val platform: String? = null,
    val images: List<PuzzleImage>? = null,
    val screenshots: List<PuzzleImage>? = null,
    val categories: List<String>? = null,
    val technologies: List<Technology>? = null,
    var bookmarkStatus: Boolean = false,
    val date: String? = null
) {
    var isBookmarked: Boolean
        get() = bookmarkStatus
        set(value) {
            bookmarkStatus = value
        }

    var isLocallyBookmarked: Boolean = bookmarkStatus
}
