/*
 * Copies fields one by one between SearchData and ArticlesItem, in both directions, for the
 * EntityMapper contract. The article id is named articleId on SearchData and id on ArticlesItem.
 */
package com.sollario.livesdk.screens.searchscreen

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.util.EntityMapper
import com.sollario.livesdk.viewmodels.SearchData

/**
 * Turns a search result into the article the store keeps, and back.
 */
class SearchEntityMapper : EntityMapper<SearchData, ArticlesItem> {
    /**
     * Only the listed fields cross over; SearchData's section is not one of them.
     */
    override fun mapEntityToModel(model: SearchData): ArticlesItem = ArticlesItem(
        id = model.articleId,
        uniqueID = model.uniqueID,
        articleFeedGuid = model.articleFeedGuid,
        headline = model.headline,
        description = model.description,
        imageURL = model.imageURL,
        publishDateTime = model.publishDateTime,
        audioFile = model.audioFile,
        audioLength = model.audioLength,
        author = model.author,
        byline = model.byline,
        category = model.category,
        shareLink = model.shareLink,
        entitlements = model.entitlements,
        contentAccessLevel = model.contentAccessLevel,
        bookmarkStatus = model.bookmarkStatus
    )

    /**
     * A null bookmarkStatus on the article becomes false, because of the == true comparison: null
     * gives false, and true gives true.
     */
    override fun mapModelToEntity(model: ArticlesItem): SearchData = SearchData(
        uniqueID = model.uniqueID,
        articleId = model.id,
        articleFeedGuid = model.articleFeedGuid,
        headline = model.headline,
        description = model.description,
        imageURL = model.imageURL,
        publishDateTime = model.publishDateTime,
        audioFile = model.audioFile,
        audioLength = model.audioLength,
        author = model.author,
        byline = model.byline,
        category = model.category,
        shareLink = model.shareLink,
        entitlements = model.entitlements,
        contentAccessLevel = model.contentAccessLevel,
        bookmarkStatus = model.bookmarkStatus == true
    )
}
