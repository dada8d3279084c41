package com.app.parentapp.model

/**
 * Translated texts by key. Adding two sets gives one where the right-hand texts win, so
 * app-specific translations override the defaults.
 */
data class AppTranslations(val translations: Map<String, String> = emptyMap()) {
    operator fun plus(other: AppTranslations) = AppTranslations(translations + other.translations)
}
