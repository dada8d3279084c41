package com.sollario.livesdk.data.dao

/** A bookmark whose article row is gone, as ArticleDao.getOrphanedBookmarks reads it. */
data class OrphanedBookmark(
    val articleId: String?,
    val headline: String?,
    val bookmarkType: String?,
    val timestamp: Long
)
