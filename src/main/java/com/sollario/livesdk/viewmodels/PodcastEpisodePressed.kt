package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.podcast.PodcastEpisodeData

/**
 * Asks the podcast screen to open the episode that was pressed.
 */
internal suspend fun handlePodcastEpisodePressed(viewModel: PodcastViewerViewModel, data: PodcastEpisodeData) {
    viewModel._sharedFlow.emit(ScreenEvents.NavigateToEpisode(data.episodeId, data.name, data.podcastImage))
}
