/*
 * The podcast section: a list of podcasts, whose entries may be null.
 */
package com.sollario.livesdk.appconfig

data class Podcasts(
    val items: List<ItemsItem?>? = null
)
