package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetPodcastEpisodesForPodcastUseCase
import com.sollario.livesdk.usecases.UpdateDownloadPodcastEpisodesList

class PodcastListViewModel(
    private val getPodcastEpisodesForPodcastUseCase: GetPodcastEpisodesForPodcastUseCase,
    private val updateDownloadPodcastEpisodesList: UpdateDownloadPodcastEpisodesList,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel()
