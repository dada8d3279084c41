/*
 * Builds a new PodcastViewerScreenViewModel on every create call and caches nothing, so each
 * instance shares only the episode-from-database use case passed to this factory.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetPodcastEpisodeFromDBUseCase
import com.sollario.livesdk.viewmodels.PodcastViewerScreenViewModel

class PodcastViewerScreenViewModelFactory(
    private val getPodcastEpisodeFromDBUseCase: GetPodcastEpisodeFromDBUseCase
) : Factory<PodcastViewerScreenViewModel> {

    override fun create(): PodcastViewerScreenViewModel =
        PodcastViewerScreenViewModel(getPodcastEpisodeFromDBUseCase)
}
