/*
 * Suspending Room DAO over podcasts, their episodes and downloaded episodes.
 * getPodcastWithEpisodes reads PodcastWithEpisodes, which pairs each podcast with the episodes
 * whose podcastId equals its own.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.DownloadPodcastEpisodeEntity
import com.sollario.livesdk.data.entity.PodcastEntity
import com.sollario.livesdk.data.entity.PodcastEpisodeEntity
import com.sollario.livesdk.data.entity.relationships.PodcastWithEpisodes

@Dao
interface PodcastDao {
    suspend fun addDownloadedPodcastEpisode(downloadedPodcastEpisodeEntity: DownloadPodcastEpisodeEntity)

    suspend fun bulkUpsertPodcastEpisodes(episodes: Iterable<PodcastEpisodeEntity>)

    suspend fun bulkUpsertPodcasts(podcasts: Iterable<PodcastEntity>)

    suspend fun upsertPodcast(podcastEntity: PodcastEntity): Long

    /**
     * An episode shows up in getPodcastWithEpisodes only if its podcastId equals a stored
     * podcast's podcastId, so that id must be set before the episode is upserted.
     */
    suspend fun upsertEpisode(podcastEpisodeEntity: PodcastEpisodeEntity)

    /**
     * Returns a List rather than one value, so callers must handle zero or several entries.
     */
    suspend fun getPodcastWithEpisodes(podcastId: Long): List<PodcastWithEpisodes>

    suspend fun getAllPodcasts(): List<PodcastEntity>

    suspend fun getPodcastById(podcastId: Long): PodcastEntity?

    suspend fun getPodcastEpisodeById(episodeId: Long): PodcastEpisodeEntity?

    suspend fun getDownloadedPodcastEpisodes(enclosure: String?): DownloadPodcastEpisodeEntity?
}
