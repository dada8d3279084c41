/*
 * Room row for one podcast episode, linked to its podcast through podcastId.
 */
package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "podcastEpisodes")
data class PodcastEpisodeEntity @JvmOverloads constructor(
    @PrimaryKey(autoGenerate = true) val modelId: Long?,
    val podcastId: Long? = null,
    val title: String,
    val description: String,
    val time: String,
    val publishDate: String,
    val imageUrl: String,
    val formattedDate: String,
    val enclosure: String?,
    val itunesAuthor: String?,
    val itunesSubtitle: String?,
    val itunesSummary: String?,
    val guid: String?,
    @Ignore val hashedId: Long? = null
)
