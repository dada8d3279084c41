/*
 * Holds one article list's articles, error text and loading flag.
 */
package com.sollario.livesdk.screens.live

import com.sollario.livesdk.article.ArticlesItem

data class ArticleListState(
    val articles: List<ArticlesItem> = emptyList(),
    val error: String = "",
    val isLoading: Boolean = false
)
