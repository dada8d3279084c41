/*
 * Toggles an article's bookmark through the DAO and announces each toggle on the action event bus.
 * Bulk removal and live reads pass straight through to the DAO.
 */
package com.sollario.livesdk.repository

import androidx.lifecycle.LiveData
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.dao.BookmarkDao
import com.sollario.livesdk.data.entity.BookmarkEntity
import com.sollario.livesdk.data.model.BookmarkRepository

class BookmarkRepositoryImpl(private val bookmarkDao: BookmarkDao):BookmarkRepository {

    override suspend fun changeBookmarkStatusOfArticle(
        articleId: String,
        bookmarkType: String,
        cardJson: String,
        headline: String
    ) {

        // A missing row means this call adds the bookmark and an existing row means it removes it,
        // so two calls with the same id restore the starting state.
        val addbookmark = bookmarkDao.getBookmarkViaID(articleId) == null

        if(addbookmark)
            bookmarkDao.addBookmark(BookmarkEntity(articleId,bookmarkType,cardJson,System.currentTimeMillis(),headline))
        else
            bookmarkDao.removeBookmarkViaID(articleId)

        // Sent after the DAO write, with the article id and true when a bookmark was added or
        // false when one was removed.
        ActionEventBus.sendActionEvent(ActionEvent("BOOKMARK_UPDATED", hashMapOf("articleId" to articleId, "addbookmark" to addbookmark)))
    }

    override suspend fun removeAllBookmarks() {
        bookmarkDao.removeAllBookmarks()
    }

    override fun getLiveAllBookmarks(): LiveData<List<BookmarkEntity>> {
        return bookmarkDao.getLiveAllBookmarks()
    }


}
