package com.sollario.livesdk.screens.podcast

/**
 * The episode a user pressed, handed from SollaRioSdk to the podcast screen.
 */
data class PodcastEpisodeData(val episodeId: Long, val name: String, val podcastImage: String)
