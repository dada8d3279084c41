package com.sollario.livesdk.appconfig

/**
 * Texts of the access (paper) code dialog.
 */
data class Accesscode(
    val head: String? = null,
    val subhead: String? = null,
    val accesshint: String? = null,
    val codeerror: String? = null,
    val codebutton: String? = null
)
