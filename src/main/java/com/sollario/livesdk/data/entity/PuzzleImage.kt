package com.sollario.livesdk.data.entity

/** One image or screenshot of a puzzle, from the attributes of its feed element. */
data class PuzzleImage(
    val width: Int,
    val height: Int,
    val url: String?,
    val imageKey: String?,
    val title: String?
)
