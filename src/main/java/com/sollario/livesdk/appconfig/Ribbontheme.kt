/*
 * Ribbon style, holding only whether ribbons use the secondary font.
 */
package com.sollario.livesdk.appconfig

data class Ribbontheme(
    val useSecondaryFont: Boolean? = null
)
