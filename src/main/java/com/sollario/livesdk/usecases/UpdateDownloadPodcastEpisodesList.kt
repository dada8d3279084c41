package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.repository.PodcastRepository

/**
 * Records a downloaded episode, so the downloads list can show its details.
 */
class UpdateDownloadPodcastEpisodesList(private val podcastRepository: PodcastRepository) {
    suspend operator fun invoke(episode: PodcastEpisode) {
        podcastRepository.addDownloadedPodcastEpisode(episode)
    }
}
