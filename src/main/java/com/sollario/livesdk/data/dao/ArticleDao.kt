/*
 * Suspending Room DAO over ArticleEntity rows, with single and bulk upserts, per-feed reads and
 * removals. getOrphanedBookmarks reads into the plain OrphanedBookmark class rather than an
 * entity.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.ArticleEntity

@Dao
interface ArticleDao {
    suspend fun removeArticleFromDB(articleEntity: ArticleEntity)

    suspend fun bulkUpsertArticles(articles: Iterable<ArticleEntity>)

    suspend fun upsertArticle(article: ArticleEntity)

    suspend fun getAllArticles(): List<ArticleEntity>

    suspend fun getAllArticlesWithBook(): List<ArticleEntity>

    suspend fun getArticlesForFeed(feedGuid: String): List<ArticleEntity>

    suspend fun getArticlesForFeedWithBookmarking(feedGuid: String): List<ArticleEntity>

    /**
     * This lookup and the two below it by article id and by headline return a nullable entity, so
     * callers must handle a missing row.
     */
    suspend fun getSingleArticleDetails(item: String): ArticleEntity?

    suspend fun getSingleArticleDetailsByArticleId(item: String): ArticleEntity?

    suspend fun purgeArticles(articleFeedGuid: String)

    suspend fun getBookmarkedArticles(): List<ArticleEntity>

    suspend fun findArticleByHeadline(headline: String): ArticleEntity?

    suspend fun getOrphanedBookmarks(): List<OrphanedBookmark>
}
