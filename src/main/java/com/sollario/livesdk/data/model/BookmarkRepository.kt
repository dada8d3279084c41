/*
 * Declares bookmark storage: a suspending status change per article that carries its card JSON and
 * headline, a suspending clear-all, and a LiveData of every stored bookmark.
 */
package com.sollario.livesdk.data.model

import androidx.lifecycle.LiveData
import com.sollario.livesdk.data.entity.BookmarkEntity

interface BookmarkRepository {
    suspend fun changeBookmarkStatusOfArticle(articleId: String, bookmarkType: String, cardJson: String, headline: String)

    suspend fun removeAllBookmarks()

    fun getLiveAllBookmarks(): LiveData<List<BookmarkEntity>>
}
