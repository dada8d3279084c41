package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to null, so Room assigns one on insert; PodcastDao.getDownloadedPodcastEpisodes
 * finds a row from an enclosure value.
 */
@Entity(tableName = "downloadPodcastEpisodes")
data class DownloadPodcastEpisodeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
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
    val itunesSummary: String?
)
