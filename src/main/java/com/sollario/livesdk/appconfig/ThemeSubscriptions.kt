/*
 * Subscription page style: secondary-font flag, gradient background, foreground and accent
 * colours, and card box and font colours.
 */
package com.sollario.livesdk.appconfig

data class ThemeSubscriptions(
    val useSecondaryFont: Boolean? = null,
    val background: Background? = null,
    val foregroundColor: String? = null,
    val accentColor: String? = null,
    val cardBoxColor: String? = null,
    val cardFontColor: String? = null
)
