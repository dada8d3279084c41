package com.sollario.livesdk.screens.podcast

import com.sollario.livesdk.data.model.PodcastEpisode

/** The episode list of one podcast; podcasts[0] is the feed itself, drawn as the header. */
data class PodcastListState(
    val isLoading: Boolean = false,
    val error: String = "",
    val podcasts: List<PodcastEpisode> = emptyList()
)
