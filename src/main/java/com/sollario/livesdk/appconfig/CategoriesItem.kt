/*
 * A named kiosk category and the publications listed under it.
 */
package com.sollario.livesdk.appconfig

data class CategoriesItem(
    val name: String? = null,
    val applications: List<ApplicationsItem?>? = null
)
