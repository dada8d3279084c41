/*
 * Base ViewModel that turns a feed article and its parent section into the ArticleCardData a card
 * displays, and subclasses may override the conversion. Most fields are copied as they are, with
 * "" or false put in place of some nulls. A few are derived: the thumbnail, the category, and the
 * author and read-more flags taken from the section settings.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.data.model.ArticleCardData
import androidx.lifecycle.ViewModel

open class ArticleViewModel : ViewModel() {

    /**
     * feedGuid, articleIndex and dataItem are passed through unchanged, and dataItem is also
     * stored as the card's parent section.
     */
    protected open fun createCardData(articlesItem: ArticlesItem, dataItem: DataItem, feedGuid: String, articleIndex: Int): ArticleCardData
    {
        // title is never null because of the "" default, so the category fallback below never
        // becomes the text "null" when it is converted to a string.
        val title: String? = dataItem.name ?: ""
        val articleUniqueIdentifier: String? = articlesItem.uniqueID ?: ""
        val articleTitle: String? = articlesItem.headline ?: ""
        val articleShareURL: String? = articlesItem.shareLink ?: ""
        var articleThumbURL: String? = ""
        // With no images, imageURL is used even if it is null. Otherwise the first image's
        // thumbnail is used, then its full image. For example, [ {thumbnailImage=null,
        // image="a.jpg"} ] gives "a.jpg", and the initial "" is always overwritten.
        articleThumbURL = if (articlesItem.images.isNullOrEmpty()) {
            articlesItem.imageURL
        } else {
            articlesItem.images?.get(0)?.thumbnailImage
                ?: articlesItem.images?.get(0)?.image
        }
        // Only the first video is used, and a missing list or missing ID gives "".
        val articleVideoId = articlesItem.videos?.firstOrNull()?.videId ?: ""
        val articleVideoUrl = articlesItem.videos?.firstOrNull()?.viedeoURL ?: ""
        val articlePublishDate = articlesItem.publishDateTime
        val articleAudioURL = articlesItem.audioFile
        val articleSummaryText = articlesItem.textDescription
        val articleHeadline = articlesItem.description
        val articleAudioLength = articlesItem.audioLength
        // A null status becomes false, so the == true check in the constructor call simply passes
        // this value on.
        val articleBookmarkStatus = articlesItem.bookmarkStatus ?: false
        val articlecardInfo = articlesItem.cardInfo
        val userEntitlements = articlesItem.entitlements
        val articleByline = articlesItem.byline
        val articleBookmarkType = articlesItem.bookmarkType
        val articleAuthor = articlesItem.author
        // Each section flag is false when cardInfo, its section or the setting is missing.
        // showAuthor is also passed as follow.
        val showAuthor = articlesItem.cardInfo?.section?.showAuthorName ?: false
        val showReadMore = articlesItem.cardInfo?.section?.showReadMore ?: false
        val articleAuthorImage = articlesItem.authorImage
        val articleAuthorImageURL: String? = articleAuthorImage
        // Falls back to the section name when the article has no category
        val articleCategory = if (articlesItem.category.isNullOrEmpty()) title else articlesItem.category
        val articleHeaderStyle = articlesItem.cardInfo?.headlineStyle
        val articleWebViewURL = articlesItem.cardInfo?.webViewURL ?: ""
        val articleSectionNameStyle = articlesItem.cardInfo?.sectionNameStyle
        val contentAccessLevel: String? = articlesItem.contentAccessLevel
        val authorNameStyle = articlesItem.cardInfo?.authorsNameStyle
        val summarisedTextStyle = articlesItem.cardInfo?.storySnippetStyle
        val articleRegion = articlesItem.region
        val articleBuzzword = articlesItem.buzzword
        val articleMemberPlus = articlesItem.memberPlus
        val articleContentType = articlesItem.contentType
        val summaryText = articlesItem.summaryText

        // The first thirteen arguments are positional, so their order must match ArticleCardData's
        // constructor. Reordering them would swap same-typed strings without any compile error.
        return ArticleCardData(
            articleUniqueIdentifier,
            articleBookmarkType,
            feedGuid,
            articleTitle,
            articleShareURL,
            title,
            articleThumbURL,
            articlePublishDate,
            articleAudioURL,
            articleSummaryText,
            articleHeadline,
            articleBookmarkStatus == true,
            articleAudioLength,
            articleVideoId = articleVideoId,
            articleVideoUrl = articleVideoUrl,
            articleCardInfo = articlecardInfo,
            articleIndex = articleIndex,
            userEntitlements = userEntitlements,
            articleByline = articleByline,
            articleAuthor = articleAuthor,
            articleAuthorImageURL = articleAuthorImageURL,
            showAuthor = showAuthor,
            follow = showAuthor,
            showReadMore = showReadMore,
            category = articleCategory.toString(),
            articleContentAccessLevel = contentAccessLevel,
            articleWebViewURL = articleWebViewURL,
            headerStyle = articleHeaderStyle,
            sectionNameStyle = articleSectionNameStyle,
            authorNameStyle = authorNameStyle,
            summarisedTextStyle = summarisedTextStyle,
            region = articleRegion,
            isMemberPlus = articleMemberPlus,
            buzzword = articleBuzzword,
            contentType = articleContentType,
            articleParentSection = dataItem,
            summaryText = summaryText,
        )
    }

}
