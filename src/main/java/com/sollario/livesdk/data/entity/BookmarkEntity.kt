/*
 * Room row for one bookmark per articleId, with the card kept as JSON text in the column named
 * json.
 */
package com.sollario.livesdk.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * defaultValue only sets the SQL column DEFAULT; the Kotlin constructor has no defaults, so
 * callers pass every field.
 */
@Entity(tableName = "bookmark")
data class BookmarkEntity(
    @PrimaryKey val articleId: String,
    @ColumnInfo(defaultValue = "") val bookmarkType: String?,
    @ColumnInfo(name = "json", defaultValue = "") val cardJson: String,
    @ColumnInfo(defaultValue = "0") val timestamp: Long,
    val headline: String?
)
