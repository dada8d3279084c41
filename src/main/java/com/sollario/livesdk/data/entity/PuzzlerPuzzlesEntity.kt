/*
 * Room row for a puzzle keyed by puzzleid, with its url, zip name, thumbnail, bookmark flag and
 * date.
 */
package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "puzzlerPuzzles")
data class PuzzlerPuzzlesEntity(
    val name: String?,
    @PrimaryKey val puzzleid: String,
    val url: String?,
    val zipname: String?,
    val thumbnail: String?,
    val bookmarkStatus: Boolean,
    val date: String?
)
