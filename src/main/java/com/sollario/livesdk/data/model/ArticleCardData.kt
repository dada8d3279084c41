/*
 * Holds what one article card shows, copying the constructor parameters into the properties that
 * screens read and turning a null id, title or section title into "". Only isBookmarked can change
 * after construction. Sharing builds its ArticleShare from the title-derived headline and the
 * share link.
 */
package com.sollario.livesdk.data.model

import com.sollario.livesdk.ArticleShare
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.appconfig.DataItem

/**
 * What a card shows of one article of a section's feed (built by ArticleViewModel.createCardData).
 * summary is the story snippet that the card shows as description.
 */
class ArticleCardData(
    uniqueId: String?,
    val bookmarkType: String?,
    feedGuid: String,
    title: String?,
    shareURL: String?,
    sectionTitle: String?,
    thumbURL: String?,
    publishDate: String?,
    audioURL: String?,
    summary: String?,
    headline: String?,
    isBookmarked: Boolean,
    audioLength: Float?,
    articleVideoId: String? = null,
    articleVideoUrl: String? = null,
    articleCardInfo: CardInfo? = null,
    articleIndex: Int? = null,
    userEntitlements: List<String>? = null,
    articleByline: String? = null,
    articleAuthor: String? = null,
    articleAuthorImageURL: String? = null,
    showAuthor: Boolean = false,
    follow: Boolean = false,
    showReadMore: Boolean = false,
    category: String? = null,
    articleContentAccessLevel: String? = null,
    articleWebViewURL: String = "",
    headerStyle: String? = null,
    sectionNameStyle: String? = null,
    authorNameStyle: String? = null,
    summarisedTextStyle: String? = null,
    region: String? = null,
    isMemberPlus: String? = null,
    buzzword: String? = null,
    contentType: String? = null,
    articleParentSection: DataItem? = null,
    summaryText: String? = null
) : Shareable {
    /**
     * uniqueId falls back to "", while articleId and feedUniqueId keep the raw parameter, which
     * may be null.
     */
    val uniqueId: String = uniqueId ?: ""
    val articleId: String? = uniqueId
    val feedUniqueId: String? = uniqueId
    val articleFeedGuid: String = feedGuid
    /**
     * articleHeadline comes from title, not from the headline parameter, and a null title gives
     * "".
     */
    val articleHeadline: String = title ?: ""
    val shareLink: String? = shareURL
    val sectionName: String = sectionTitle ?: ""
    val imageURL: String? = thumbURL
    val publishedDate: String? = publishDate
    val description: String? = summary
    /**
     * Java callers see this getter as getBookmarked, so it doesn't clash on the JVM with the
     * isBookmarked() function below.
     */
    @get:JvmName("getBookmarked")
    var isBookmarked: Boolean = isBookmarked
    val videoId: String? = articleVideoId
    val videoURL: String? = articleVideoUrl
    val cardInfo: CardInfo? = articleCardInfo
    val itemIndex: Int? = articleIndex
    val entitlements: List<String>? = userEntitlements
    val byline: String? = articleByline
    val author: String? = articleAuthor
    val authorImage: String? = articleAuthorImageURL
    val showAuthorName: Boolean = showAuthor
    val showReadMore: Boolean = showReadMore
    val category: String? = category
    val contentAccessLevel: String? = articleContentAccessLevel
    /**
     * webUrl is "" when no web-view URL is passed.
     */
    val webUrl: String = articleWebViewURL
    val headlineStyle: String? = headerStyle
    val sectionNameStyle: String? = sectionNameStyle
    val authorsNameStyle: String? = authorNameStyle
    val storySnippetStyle: String? = summarisedTextStyle
    val dataItem: DataItem? = articleParentSection

    fun isBookmarked(): Boolean = isBookmarked

    /**
     * The share link goes out as passed and may be null; the headline is never null.
     */
    override fun toArticleShare(): ArticleShare = ArticleShare(articleHeadline, shareLink)
}
