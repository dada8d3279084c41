/*
 * Joins the content server and the local article store. A feed is fetched, written to the store
 * and read back, so its articles carry their bookmark flags. Other reads, bookmark changes and
 * purges go to the store alone. Rows leave the store through articleEntityMapper, and feed
 * responses enter it through articleListReponseMapper.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.data.dao.ArticleDao
import com.sollario.livesdk.data.entity.ArticleEntity
import com.sollario.livesdk.data.mapper.ArticleEntityMapper
import com.sollario.livesdk.data.mapper.ArticleListReponseMapper
import com.sollario.livesdk.network.volley.SollaRioApi

class ArticleRepositoryImpl(
    private val articleDao: ArticleDao,
    private val api: SollaRioApi,
    private val appConfigRepository: AppConfigRepository,
    private val articleListReponseMapper: ArticleListReponseMapper,
    private val articleEntityMapper: ArticleEntityMapper
) : ArticleRepository {

    override suspend fun getArticles(): List<ArticlesItem> =
        articleDao.getAllArticles().map(articleEntityMapper::mapEntityToModel)

    /**
     * Fetches the feed and stores its articles; the answer is read back from the store so that it
     * carries the bookmark flags, in feed order. Without an answer from the network the stored
     * articles of the feed are returned.
     */
    override suspend fun getArticlesForFeed(feedGuid: String): ArticlesResult {
        // A null response means the request failed, so the feed's stored articles are returned,
        // marked DATABASE, instead of an empty list.
        val response = api.getArticlesForFeed(feedGuid)
            ?: return ArticlesResult(getArticlesFromDB(feedGuid), ArticlesResult.Source.DATABASE)
        val entities = articleListReponseMapper.mapModelToEntity(response, feedGuid)
        // Writing before reading lets the query below return the new rows together with the
        // bookmark flags already stored.
        articleDao.bulkUpsertArticles(entities)
        // Only articles in this response are kept, so older stored articles of the feed drop out.
        // For example, stored keys {a, b, c} and response keys {b, d} give b and d.
        val keys = entities.map { it.uniqueKey }.toSet()
        val articles = articleDao.getArticlesForFeedWithBookmarking(feedGuid)
            .filter { it.uniqueKey in keys }
            .map(articleEntityMapper::mapEntityToModel)
        return ArticlesResult(articles, ArticlesResult.Source.NETWORK)
    }

    override suspend fun getHtmlString(url: String): String? = api.getHtmlString(url)

    override suspend fun getArticlesFromDB(feedGuid: String): List<ArticlesItem> =
        articleDao.getArticlesForFeedWithBookmarking(feedGuid).map(articleEntityMapper::mapEntityToModel)

    override suspend fun addArticleIntoDB(articleEntity: ArticleEntity) {
        articleDao.upsertArticle(articleEntity)
    }

    override suspend fun getBookmarkedArticles(): List<ArticlesItem> =
        articleDao.getBookmarkedArticles().map(articleEntityMapper::mapEntityToModel)

    override suspend fun removeArticleFromDB(articleEntity: ArticleEntity) {
        articleDao.removeArticleFromDB(articleEntity)
    }

    override suspend fun getSingleArticleDataViaId(articleId: String): ArticlesItem? =
        articleDao.getSingleArticleDetailsByArticleId(articleId)?.let(articleEntityMapper::mapEntityToModel)

    override suspend fun getSingleArticleById(id: String): ArticlesItem? =
        articleDao.getSingleArticleDetails(id)?.let(articleEntityMapper::mapEntityToModel)

    /**
     * Flips the stored article's bookmark flag; an article that is not stored is left alone.
     */
    override suspend fun changeBookmarkStatusOfArticle(articleId: String, bookmarkType: String) {
        val article = articleDao.getSingleArticleDetails(articleId) ?: return
        // The passed bookmarkType replaces the stored one whichever way the flag flips.
        articleDao.upsertArticle(article.copy(bookmarkStatus = !article.bookmarkStatus, bookmarkType = bookmarkType))
    }

    /**
     * A null uniqueID is looked up as an empty id. When nothing is stored, the given item comes
     * back unchanged.
     */
    override suspend fun getSingleArticleData(articleData: ArticlesItem): ArticlesItem =
        getSingleArticleById(articleData.uniqueID ?: "") ?: articleData

    override suspend fun purgeDatabaseOfArticles(feedGuid: String) {
        articleDao.purgeArticles(feedGuid)
    }
}
