/*
 * Texts of the subscribe page: already-subscribed text, login button text and terms.
 */
package com.sollario.livesdk.appconfig

data class Subpage(
    val alreadysubscribedtext: String? = null,
    val loginbuttontext: String? = null,
    val terms: String? = null
)
