package com.sollario.livesdk.data.model

/**
 * How a card shows an article: the card type per device, which parts it shows, text styles, the
 * section a section card loads, and the advert keys of an advert card.
 */
data class CardInfo(
    val cardPhone: String? = null,
    val cardTablet: String? = null,
    var showImage: Boolean? = null,
    var showSectionName: Boolean? = null,
    var showHeadline: Boolean? = null,
    var showStorySnippet: Boolean? = null,
    var showListenIcon: Boolean? = null,
    var showBookmarkIcon: Boolean? = null,
    var showShareIcon: Boolean? = null,
    val headlineStyle: String? = null,
    val sectionNameStyle: String? = null,
    val authorsNameStyle: String? = null,
    val storySnippetStyle: String? = null,
    val webViewURL: String? = null,
    val section: CardSection? = null,
    val phonesize: String? = null,
    val tabletsize: String? = null,
    val networkid: String? = null,
    val adunit: String? = null,
    val adunitandroid: String? = null,
    val adunittablet: String? = null,
    val adunitandroidtablet: String? = null,
    val targettingandroid: String? = null,
    val values: Map<String, Any?>? = null
)
