/*
 * Room DAO for BookmarkEntity rows, at most one per articleId, the primary key; every call
 * suspends except the LiveData read.
 */
package com.sollario.livesdk.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.sollario.livesdk.data.entity.BookmarkEntity

@Dao
interface BookmarkDao {
    suspend fun addBookmark(bookmarkEntity: BookmarkEntity)

    suspend fun removeBookmark(bookmarkEntity: BookmarkEntity)

    suspend fun getBookmarkViaID(articleId: String): BookmarkEntity?

    suspend fun getAllBookmarks(): List<BookmarkEntity>

    /**
     * Not suspending: it hands back a LiveData that observers read, so getting it needs no
     * coroutine.
     */
    fun getLiveAllBookmarks(): LiveData<List<BookmarkEntity>>

    suspend fun removeBookmarkViaID(articleId: String)

    suspend fun removeAllBookmarks()
}
