/*
 * Section front style, which holds only its divider line.
 */
package com.sollario.livesdk.appconfig

data class SectionFrontTheme(
    val dividerLine: DividerLine? = null
)
