/*
 * Room row for a puzzle keyed by key, with its images, screenshots, categories and technologies
 * lists stored as JSON through Converters.
 */
package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * bookmarkStatus has no default, so every construction must state it.
 */
@Entity(tableName = "puzzles")
data class PuzzleEntity(
    val name: String?,
    @PrimaryKey val key: String,
    val contentType: String?,
    val shortDescription: String?,
    val longDescription: String?,
    val platform: String?,
    val images: List<PuzzleImage>?,
    val screenshots: List<PuzzleImage>?,
    val categories: List<String>?,
    val technologies: List<Technology>?,
    val bookmarkStatus: Boolean,
    val date: String?
)
