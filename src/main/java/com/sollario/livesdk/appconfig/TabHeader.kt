/*
 * Header shown on a tab: an image, a text and its colour theme.
 */
package com.sollario.livesdk.appconfig

data class TabHeader(
    val image: String? = null,
    val text: String? = null,
    val theme: ThemeSettings? = null
)
