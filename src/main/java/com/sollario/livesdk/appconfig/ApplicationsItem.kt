package com.sollario.livesdk.appconfig

/**
 * A publication in the kiosk; shortcode fetches its own config.
 */
data class ApplicationsItem(
    val name: String? = null,
    val shortcode: String? = null
)
