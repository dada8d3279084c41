/*
 * Push notification settings, holding only the preference center ID, null when the config omits
 * it.
 */
package com.sollario.livesdk.appconfig

data class AirshipConfig(
    val pushPreferenceCenterID: String? = null
)
