package com.sollario.livesdk.util.shared

/**
 * Preference keys shared by the app and the SDK; callers use each constant's name as the key.
 */
enum class SharedPrefsConstants {
    PS_PREFS_KEY,
    DEVICE_ID,
    APP_SHORTCODE_KEY,
    TOPIC_PREFS_KEY,
    PURCHASED_ARTICLE_ID,
    APP_LAUNCH,
    APP_TRANSLATIONS
}
