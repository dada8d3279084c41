/*
 * Declares how the config's podcasts and their episodes are stored and read, and how a downloaded
 * episode is recorded.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.appconfig.ItemsItem
import com.sollario.livesdk.data.model.Podcast
import com.sollario.livesdk.data.model.PodcastEpisode

interface PodcastRepository {
    suspend fun storePodcasts(items: List<ItemsItem?>?): List<Podcast>

    suspend fun getPodcasts(): List<Podcast>

    suspend fun getPodcastEpisodes(podcastId: Long): List<PodcastEpisode>

    suspend fun getPodcastEpisode(episodeId: Long): PodcastEpisode?

    suspend fun addDownloadedPodcastEpisode(episode: PodcastEpisode)
}
