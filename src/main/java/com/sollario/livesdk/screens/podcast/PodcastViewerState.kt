/*
 * Holds the podcast viewer's loading flag, error text and podcasts.
 */
package com.sollario.livesdk.screens.podcast

import com.sollario.livesdk.data.model.Podcast

data class PodcastViewerState(
    val isLoading: Boolean = false,
    val error: String = "",
    val podcasts: List<Podcast> = emptyList()
)
