/*
 * One helper screen: its texts, portrait image, button text, and whether sign-in buttons show
 * (false by default).
 */
package com.sollario.livesdk.appconfig

data class HelperscreensItem(
    val title: String? = null,
    val description: String? = null,
    val largeportrait: String? = null,
    val buttontext: String? = null,
    val showSignInButtons: Boolean = false
)
