package com.sollario.livesdk.repository

import com.sollario.livesdk.article.ArticlesItem

/**
 * The articles of a feed and where they came from: the network, or the stored copy when the
 * network gave nothing.
 */
data class ArticlesResult(val articles: List<ArticlesItem>, val source: Source) {
    enum class Source { NETWORK, DATABASE }
}
