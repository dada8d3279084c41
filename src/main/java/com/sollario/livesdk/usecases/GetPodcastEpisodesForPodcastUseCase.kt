/*
 * Emits Loading, then the repository's episode list for the podcast id.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.PodcastRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The feed header (first) and the episodes of a podcast.
 */
class GetPodcastEpisodesForPodcastUseCase(private val podcastRepository: PodcastRepository) {
    operator fun invoke(podcastId: Long): Flow<Resource<List<PodcastEpisode>>> = flow {
        emit(Resource.Loading())
        val episodes = podcastRepository.getPodcastEpisodes(podcastId)
        // An empty list counts as failure here, unlike GetPodcastDataUseCase: podcast 7 with no
        // rows gives Error "No episodes for podcast 7".
        emit(if (episodes.isNotEmpty()) Resource.Success(episodes) else Resource.Error("No episodes for podcast $podcastId"))
    }
}
