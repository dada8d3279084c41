package com.sollario.livesdk.appconfig

/**
 * One podcast: its name and the URL of its RSS feed.
 */
data class ItemsItem(
    val name: String? = null,
    val feed: String? = null
)
