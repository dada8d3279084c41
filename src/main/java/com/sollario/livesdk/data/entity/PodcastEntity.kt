/*
 * Room table of podcasts, one row each with name, feed and guid.
 */
package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Inserting with a null podcastId lets Room generate the key.
 */
@Entity(tableName = "podcast")
data class PodcastEntity(
    @PrimaryKey(autoGenerate = true) val podcastId: Long?,
    val name: String?,
    val feed: String?,
    val guid: String?
)
