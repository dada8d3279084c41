/*
 * The kiosk: categories of publications, with null entries allowed.
 */
package com.sollario.livesdk.appconfig

data class Kiosk(
    val categories: List<CategoriesItem?>? = null
)
