package com.sollario.livesdk.util.tracking

/**
 * Keys of the tracking event properties, replaced by their values in the tracking templates.
 */
object LiveAppPropertyLabel {
    const val PODCAST_TILE = "%PODCAST_TITLE%"
    const val PODCAST_EPISODE_TITLE = "%PODCAST_EPISODE_TITLE%"
    const val PODCAST_PUB_DATE = "%PODCAST_PUB_DATE%"
    const val SEARCH_QUERY = "%SEARCH_QUERY%"
}
