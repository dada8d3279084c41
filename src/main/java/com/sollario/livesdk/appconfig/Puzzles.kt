package com.sollario.livesdk.appconfig

/**
 * value is the URL of the XML puzzle feed.
 */
data class Puzzles(
    val value: String? = null
)
