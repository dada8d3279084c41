/*
 * Declares the suspend operations for articles: fetching them in full or per feed, loading HTML by
 * URL, and keeping a local database copy used for bookmarks and lookups by id.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.data.entity.ArticleEntity

interface ArticleRepository {
    suspend fun getArticles(): List<ArticlesItem>
    suspend fun getArticlesForFeed(feedGuid: String): ArticlesResult
    suspend fun getHtmlString(url: String): String?
    suspend fun getArticlesFromDB(feedGuid: String): List<ArticlesItem>
    suspend fun addArticleIntoDB(articleEntity: ArticleEntity)
    suspend fun getBookmarkedArticles() : List<ArticlesItem>
    suspend fun removeArticleFromDB(articleEntity: ArticleEntity)
    suspend fun getSingleArticleDataViaId(articleId: String): ArticlesItem?
    suspend fun getSingleArticleById(id: String): ArticlesItem?
    suspend fun changeBookmarkStatusOfArticle(articleId: String, bookmarkType: String)
    suspend fun getSingleArticleData(articleData: ArticlesItem) : ArticlesItem
    /**
     * Removes the stored articles tied to the given feed guid.
     */
    suspend fun purgeDatabaseOfArticles(feedGuid: String)
}
