/*
 * Texts and links of the sign-in page: title, description, footer, field hints, forgotten-password
 * and subscribe links, and flags for showing only restore-subscriptions or hiding subscriptions.
 */
package com.sollario.livesdk.appconfig

data class Loginpage(
    val title: String? = null,
    val description: String? = null,
    val footertext: String? = null,
    val userhint: String? = null,
    val passhint: String? = null,
    val forgotpassword: String? = null,
    val forgotpasswordurl: String? = null,
    val subscribebutton: String? = null,
    val subscribeurl: String? = null,
    val onlyshowrestoresubs: Boolean? = null,
    val hidesubscriptions: Boolean? = null
)
