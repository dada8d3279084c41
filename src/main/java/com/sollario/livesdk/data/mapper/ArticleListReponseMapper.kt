/*
 * Turns an ArticleListResponse into article items or into ArticleEntity rows, filling each item's
 * image URL from the thumbnailImage of its first image, or an empty string when there are no
 * images or no thumbnail. Both mapEntityToModel variants write onto the response's own items
 * before returning them, so the caller's response objects change too. The feedGuid variant of
 * mapEntityToModel also stamps that guid on each item and drops null items. mapModelToEntity
 * builds one row per entry, with the list position as itemIndex.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.article.ArticleListResponse
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.data.entity.ArticleEntity
import com.sollario.livesdk.util.EntityMapper
import kotlin.random.Random

class ArticleListReponseMapper:  EntityMapper<ArticleListResponse, List<ArticlesItem?>?> {
    override fun mapEntityToModel(model: ArticleListResponse):  List<ArticlesItem?>? {
        // A null or empty article list returns an empty list, not null.
        if (model.articles.isNullOrEmpty()) return listOf()
        model.articles?.forEach {
            // Given images with thumbnails "t1" and "t2", imageURL becomes "t1". With no images,
            // or a null thumbnail, it becomes an empty string.
            it?.imageURL = if (it?.images?.isNullOrEmpty() == false)
                it.images!![0]!!.thumbnailImage ?: "" else ""
        }
        // Returns a new list over the same, now updated, items, with any null entries kept.
        return model.articles?.toList()
    }

    override fun mapModelToEntity(model: List<ArticlesItem?>?): ArticleListResponse {
        TODO("Not yet implemented")
    }

     /**
      * Runs the same image fill, then sets articleFeedGuid on every non-null item to feedGuid.
      * Only non-null items are copied into the result, so it can be shorter than the response's
      * list.
      */
     fun mapEntityToModel(model: ArticleListResponse, feedGuid: String): List<ArticlesItem?> {
        if (model.articles.isNullOrEmpty()) return listOf()
        model.articles?.forEach {
            it?.imageURL = if (it?.images?.isNullOrEmpty() == false)
                it.images?.get(0)?.thumbnailImage ?: ""
                               else ""
            it?.articleFeedGuid = feedGuid

        }
       var result = arrayListOf<ArticlesItem>()
       model.articles?.forEach { if (it != null) result.add(it) }
        return result
    }


    /**
     * Builds one entity per entry, null entries included, and never alters the item's own
     * imageURL; the thumbnail goes only into the row. publishedDate uses lastUpdatedDateTime when
     * publishDateTime is null or empty.
     */
    fun mapModelToEntity(model: ArticleListResponse, feedGuid: String): List<ArticleEntity>  {
        if (model.articles.isNullOrEmpty()) return listOf()
        val results =  model.articles?.mapIndexed { index,articlesItem ->
            val imageUrl = if (articlesItem?.images?.isNullOrEmpty() == false)
                                articlesItem.images?.get(0)?.thumbnailImage ?: "" else ""
            // articleId is the plain uniqueID here, without the feed guid that ArticleEntityMapper
            // appends. A null uniqueID gives the key "urn:uuid:" plus a random number from 0 to
            // 999999. audioLength defaults to 0.0f.
            ArticleEntity(
            articleId = articlesItem?.uniqueID,
            uniqueKey = articlesItem?.uniqueID ?: "urn:uuid:" + Random.nextInt(1000000),
            articleFeedGuid = feedGuid,
            articleHeadline = articlesItem?.headline ?: "",
            imageURL = imageUrl,
            publishedDate = if (!articlesItem?.publishDateTime.isNullOrEmpty()) articlesItem?.publishDateTime else articlesItem?.lastUpdatedDateTime,
            audio = articlesItem?.audioFile,
            audioLength = articlesItem?.audioLength ?: 0.0f,
            author = articlesItem?.author,
            byline =articlesItem?.byline,
            itemIndex = index,
            videos =articlesItem?.videos,
            entitlements = articlesItem?.entitlements,
            shareLink = articlesItem?.shareLink,
            contentAccessLevel = articlesItem?.contentAccessLevel,
            textDescription = articlesItem?.textDescription,
            description = articlesItem?.description,
            images=articlesItem?.images,
            cardInfo=articlesItem?.cardInfo?.apply {
                // apply changes the response's own cardInfo object: any display flag the feed left
                // null is set to true, so a card shows every element unless the feed explicitly
                // turned it off.
                showImage = showImage ?: true
                showSectionName = showSectionName ?: true
                showHeadline = showHeadline ?: true
                showListenIcon = showListenIcon ?: true
                showBookmarkIcon = showBookmarkIcon ?: true
                showShareIcon = showShareIcon ?: true },
            twitterHandle=articlesItem?.twitterHandle,
            authorImage = articlesItem?.authorImage,
            category = articlesItem?.category,
            authorEmail = articlesItem?.authorEmail,
            subheadline = articlesItem?.subHeadline,
            isLoadArticleUrl = articlesItem?.isLoadArticleUrl == true,
            region = articlesItem?.region,
            memberPlus = articlesItem?.memberPlus,
            buzzword = articlesItem?.buzzword,
            contentType = articlesItem?.contentType,
            summary = articlesItem?.summary
        )
        }
        // results is null only when articles is null, a case the check at the top already returned
        // on.
        return results ?: listOf()
    }
}
