/*
 * The section front's divider line: its colour and border height.
 */
package com.sollario.livesdk.appconfig

data class DividerLine(
    val color: String? = null,
    val borderHeight: Int? = null
)
