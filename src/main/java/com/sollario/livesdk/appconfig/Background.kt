package com.sollario.livesdk.appconfig

/**
 * A vertical gradient from color1 to color2.
 */
data class Background(
    val color1: String? = null,
    val color2: String? = null
)
