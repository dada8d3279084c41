/*
 * Style block used by Theme.themesettings, Theme.helperScreens and TabHeader: font choice,
 * gradient background and colours.
 */
package com.sollario.livesdk.appconfig

data class ThemeSettings(
    val useSecondaryFont: Boolean? = null,
    val background: Background? = null,
    val foregroundColor: String? = null,
    val accentColor: String? = null,
    val buttonColor: String? = null,
    val activeIndicatorColor: String? = null
)
