/*
 * One named entry of the config's mycontent list; only its name is kept.
 */
package com.sollario.livesdk.appconfig

data class Mycontent(
    val name: String? = null
)
