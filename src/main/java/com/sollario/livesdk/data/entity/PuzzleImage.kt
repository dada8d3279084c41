package com.sollario.livesdk.data.entity

/**
 * An image of a puzzle as the puzzle feed gives it (width, height, url, key, name).
 */
data class PuzzleImage(
    val width: Int,
    val height: Int,
    val url: String?,
    val imageKey: String?,
    val title: String?
)
