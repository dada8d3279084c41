/*
 * Localisation settings, holding only the default language, null when unset.
 */
package com.sollario.livesdk.appconfig

data class Localisation(
    val defaultLanguage: String? = null
)
