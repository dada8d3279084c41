package com.sollario.livesdk.appconfig

/**
 * Colours are "r,g,b" strings (see Util.stringToColor); the settings and account pages parse
 * themesettings' and themesubscription's colours with parseColor ("#rrggbb").
 */
data class Theme(
    val brandcolor: String? = null,
    val secondarycolor: String? = null,
    val primaryfont: String? = null,
    val secondaryfont: String? = null,
    val useinvertedribboncolors: Boolean = false,
    val ribbontheme: Ribbontheme? = null,
    val sectionFrontTheme: SectionFrontTheme? = null,
    val themesettings: ThemeSettings? = null,
    val themesubscription: ThemeSubscriptions? = null,
    val helperScreens: ThemeSettings? = null
)
