package com.sollario.livesdk.article

import com.sollario.livesdk.ArticleShare
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.data.model.CardInfo

/**
 * One article of a feed (Gson model), also rebuilt from the article table. id is the stored row's
 * articleId; uniqueID is the article's id in the feed.
 */
data class ArticlesItem(
    val id: String? = null,
    val uniqueID: String? = null,
    var articleFeedGuid: String? = null,
    val headline: String? = null,
    val subHeadline: String? = null,
    val label: String? = null,
    val description: String? = null,
    val textDescription: String? = null,
    val summary: String? = null,
    var imageURL: String? = null,
    val images: List<ImagesItem?>? = null,
    val videos: List<VideoItem?>? = null,
    var publishDateTime: String? = null,
    val lastUpdatedDateTime: String? = null,
    val audioFile: String? = null,
    val audioLength: Float? = null,
    val author: String? = null,
    val authorImage: String? = null,
    val authorEmail: String? = null,
    val twitterHandle: String? = null,
    val byline: String? = null,
    val category: String? = null,
    val region: String? = null,
    val buzzword: String? = null,
    val contentType: String? = null,
    val shareLink: String? = null,
    val isLoadArticleUrl: Boolean? = null,
    val cardInfo: CardInfo? = null,
    val entitlements: List<String>? = null,
    val contentAccessLevel: String? = null,
    val memberPlus: String? = null,
    var bookmarkStatus: Boolean? = null,
    val bookmarkType: String = "",
    val itemIndex: Int? = null
) : Shareable {
    /** Set once the reader has opened the article. */
    var isViewed: Boolean = false

    val feedUniqueId: String? get() = uniqueID

    override fun toArticleShare(): ArticleShare = ArticleShare(headline, shareLink)

    val summaryText: String? get() = summary
}
