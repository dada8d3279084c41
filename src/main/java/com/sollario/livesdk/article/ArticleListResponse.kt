package com.sollario.livesdk.article

/**
 * One article feed as the server sends it.
 */
data class ArticleListResponse(
    val articles: List<ArticlesItem?>? = null
)
