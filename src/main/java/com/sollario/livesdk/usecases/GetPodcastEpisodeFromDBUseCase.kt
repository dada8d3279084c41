/*
 * Looks up one podcast episode by id as a flow of Loading followed by Success, or by Error
 * carrying the id when the repository returns null.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.PodcastRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetPodcastEpisodeFromDBUseCase(private val podcastRepository: PodcastRepository) {
    operator fun invoke(episodeId: Long): Flow<Resource<PodcastEpisode>> = flow {
        emit(Resource.Loading())
        val episode = podcastRepository.getPodcastEpisode(episodeId)
        emit(if (episode != null) Resource.Success(episode) else Resource.Error("Episode $episodeId not found"))
    }
}
