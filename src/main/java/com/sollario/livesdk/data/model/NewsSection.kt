package com.sollario.livesdk.data.model

/**
 * A live-front section with its sub-sections (url).
 */
data class NewsSection(
    val name: String,
    val url: List<NewsSubsection>,
    val color: String,
    val feedguid: String,
    val sectionguid: String
)
