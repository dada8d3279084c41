/*
 * Builds a PodcastListViewModel from the episodes use case, the download-list updater and the
 * config use case it holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetPodcastEpisodesForPodcastUseCase
import com.sollario.livesdk.usecases.UpdateDownloadPodcastEpisodesList
import com.sollario.livesdk.viewmodels.PodcastListViewModel

class PodcastListScreenViewModelFactory(
    private val getPodcastEpisodesForPodcastUseCase: GetPodcastEpisodesForPodcastUseCase,
    private val updateDownloadPodcastEpisodesList: UpdateDownloadPodcastEpisodesList,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<PodcastListViewModel> {
    /**
     * The arguments follow this class's property order. Each call returns a new instance sharing
     * the same dependencies.
     */
    override fun create(): PodcastListViewModel = PodcastListViewModel(getPodcastEpisodesForPodcastUseCase, updateDownloadPodcastEpisodesList, getAppConfigResponseUseCase)
}
