package com.sollario.livesdk

/**
 * Something that can be shared as a link to an article.
 */
interface Shareable {
    fun toArticleShare(): ArticleShare
}

/**
 * What a share carries: the article's headline and its link.
 */
data class ArticleShare(val headline: String?, val shareLink: String?)
