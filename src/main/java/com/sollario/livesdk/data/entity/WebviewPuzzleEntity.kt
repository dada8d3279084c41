/*
 * Room row for a web-view puzzle keyed by url; all five fields are non-null.
 */
package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "webviewPuzzle")
data class WebviewPuzzleEntity(
    val name: String,
    @PrimaryKey val url: String,
    val thumbnail: String,
    val bookmarkStatus: Boolean,
    val date: String
)
