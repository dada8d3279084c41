/*
 * Models one search hit that can be shared. Its only logic is a null-safe id and the conversion
 * used for sharing.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.ArticleShare
import com.sollario.livesdk.Shareable

/**
 * One article a search found (Gson model): the article's fields plus the section of the feed that
 * lists it.
 */
data class SearchData(
    val uniqueID: String? = null,
    val articleId: String? = null,
    val articleFeedGuid: String? = null,
    val headline: String? = null,
    val description: String? = null,
    val imageURL: String? = null,
    var publishDateTime: String? = null,
    val audioFile: String? = null,
    val audioLength: Float? = null,
    val author: String? = null,
    val byline: String? = null,
    val category: String? = null,
    var section: String? = null,
    val shareLink: String? = null,
    val entitlements: List<String>? = null,
    val contentAccessLevel: String? = null,
    var bookmarkStatus: Boolean = false
) : Shareable {
    /**
     * Returns uniqueID as it is, null included.
     */
    val uniqueId: String? get() = uniqueID

    /**
     * An empty string when uniqueID is null.
     */
    val feedUniqueId: String get() = uniqueID ?: ""

    /**
     * Sharing uses only the headline and the share link, and either of them may be null.
     */
    override fun toArticleShare(): ArticleShare = ArticleShare(headline, shareLink)
}
