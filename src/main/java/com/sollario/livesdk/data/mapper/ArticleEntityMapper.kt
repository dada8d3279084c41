/*
 * Converts between stored ArticleEntity rows and ArticlesItem models, renaming fields on the way
 * (articleHeadline to headline, uniqueKey to uniqueID, articleId to id, audio to audioFile,
 * publishedDate to publishDateTime). On the way to the entity it builds the row key from the
 * item's uniqueID and feed guid, turns nullable flags into plain booleans and fills some missing
 * text with empty strings. mapToEntityList applies the entity-to-model direction to a whole list.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.data.entity.ArticleEntity
import com.sollario.livesdk.util.EntityMapper

class ArticleEntityMapper :  EntityMapper<ArticleEntity, ArticlesItem> {
    /**
     * Entity fields go across as they are. The model's lastUpdatedDateTime is not set here, so the
     * only date it carries is the one the entity stored in publishedDate.
     */
    override fun mapEntityToModel(model: ArticleEntity): ArticlesItem {
        return ArticlesItem(
            headline = model.articleHeadline,
            articleFeedGuid = model.articleFeedGuid,
            uniqueID = model.uniqueKey,
            imageURL = model.imageURL,
            publishDateTime = model.publishedDate,
            audioFile = model.audio,
            audioLength = model.audioLength,
            author = model.author,
            byline = model.byline,
            videos = model.videos,
            entitlements = model.entitlements,
            cardInfo = model.cardInfo,
            shareLink = model.shareLink,
            category = model.category,
            contentAccessLevel = model.contentAccessLevel,
            textDescription = model.textDescription,
            description = model.description,
            bookmarkStatus = model.bookmarkStatus,
            images = model.images,
            itemIndex = model.itemIndex,
            bookmarkType = model.bookmarkType,
            id = model.articleId,
            authorImage = model.authorImage,
            twitterHandle = model.twitterHandle,
            authorEmail = model.authorEmail,
            label = model.label,
            subHeadline = model.subheadline,
            isLoadArticleUrl = model.isLoadArticleUrl,
            region = model.region,
            memberPlus = model.memberPlus,
            buzzword = model.buzzword,
            contentType = model.contentType,
            summary = model.summary,
            )
    }

    /**
     * articleId joins uniqueID and articleFeedGuid as strings, so the same article under two feeds
     * gets two distinct rows. For example, uniqueID "a1" and guid "g2" give the key "a1g2".
     */
    override fun mapModelToEntity(model: ArticlesItem): ArticleEntity {
        // publishedDate falls back to lastUpdatedDateTime when publishDateTime is null or empty.
        // bookmarkStatus and isLoadArticleUrl are false unless the item holds exactly true. A null
        // headline or feed guid is stored as an empty string.
        return ArticleEntity(
            articleId = model.uniqueID + model.articleFeedGuid,
            uniqueKey = model.uniqueID,
            articleFeedGuid = model.articleFeedGuid ?: "",
            articleHeadline = model.headline ?: "",
            imageURL = model.imageURL,
            publishedDate = if (model.publishDateTime.isNullOrEmpty()) model.lastUpdatedDateTime else model.publishDateTime,
            audio = model.audioFile,
            audioLength = model.audioLength,
            author = model.author,
            authorImage = model.authorImage,
            byline = model.byline,
            videos = model.videos,
            entitlements = model.entitlements,
            cardInfo = model.cardInfo,
            shareLink = model.shareLink,
            category = model.category,
            contentAccessLevel = model.contentAccessLevel,
            textDescription = model.textDescription,
            description = model.description,
            bookmarkStatus = model.bookmarkStatus == true,
            images = model.images,
            itemIndex = model.itemIndex,
            bookmarkType = model.bookmarkType,
            twitterHandle = model.twitterHandle,
            isLoadArticleUrl = model.isLoadArticleUrl == true,
            label = model.label,
            subheadline = model.subHeadline,
            authorEmail = model.authorEmail,
            region = model.region,
            memberPlus = model.memberPlus,
            buzzword = model.buzzword,
            contentType = model.contentType,
            summary = model.summary
         )
    }

    /**
     * Maps each entity to a model, one per input and in input order. The list type allows nulls,
     * but mapEntityToModel returns a non-null item, so none are added. An empty input gives an
     * empty list.
     */
    fun mapToEntityList(articles : List<ArticleEntity>) : java.util.ArrayList<ArticlesItem?> {
        val entity:  java.util.ArrayList<ArticlesItem?> = java.util.ArrayList<ArticlesItem?>()
        articles.forEach { article->
            entity.add(mapEntityToModel(article))
        }
        return entity
    }
}
