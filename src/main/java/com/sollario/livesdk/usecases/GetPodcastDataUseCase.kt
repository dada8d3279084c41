/*
 * Emits Loading, then Success with the repository's podcasts; an empty list is still Success.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.Podcast
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.PodcastRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The podcasts of the stored config.
 */
class GetPodcastDataUseCase(private val podcastRepository: PodcastRepository) {
    /**
     * This is a cold flow, so the repository is read again on each collect.
     */
    operator fun invoke(): Flow<Resource<List<Podcast>>> = flow {
        emit(Resource.Loading())
        emit(Resource.Success(podcastRepository.getPodcasts()))
    }
}
