package com.sollario.livesdk.appconfig

/**
 * articlespaywall on means articles need a signed-in or subscribed reader.
 */
data class Subscriptions(
    val articlespaywall: Boolean = false,
    val freetrial: String? = null,
    val login: Login? = null,
    val loginpage: Loginpage? = null,
    val accesscode: Accesscode? = null,
    val subpage: Subpage? = null,
    val datacapture: DataCaptureForm? = null
)
