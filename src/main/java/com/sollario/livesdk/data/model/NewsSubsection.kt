/*
 * One sub-section of a NewsSection: its name, feed guid and template.
 */
package com.sollario.livesdk.data.model

data class NewsSubsection(
    val name: String,
    val feedguid: String,
    val template: String
)
