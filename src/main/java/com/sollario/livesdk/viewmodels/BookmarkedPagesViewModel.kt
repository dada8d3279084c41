/*
 * Keeps a StateFlow snapshot of the reader's bookmarked pages and turns each page into display
 * strings. addBookmark and removeBookmark re-read the list after acting, and nothing else
 * refreshes the flow, so callers must call getBookmarkedPages before the first read.
 */
package com.sollario.livesdk.viewmodels

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.util.DateFormatterImpl
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The pages bookmarked in the reader. */
class BookmarkedPagesViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel() {

    private val _bookmarkedPagesFlow = MutableStateFlow<List<BaseReaderPage>>(emptyList())
    val bookmarkedPagesFlow: StateFlow<List<BaseReaderPage>> = _bookmarkedPagesFlow.asStateFlow()

    fun getBookmarkedPages() {
        // A missing reader instance or content manager publishes an empty list rather than keeping
        // the old one.
        _bookmarkedPagesFlow.value = ReaderManagerInstance.getInstance()?.contentManager?.bookmarkedPages.orEmpty()
    }

    /**
     * The {width} placeholder is replaced by the caller's width, so ".../{width}/img" with "300"
     * becomes ".../300/img".
     */
    fun getImageUrl(page: BaseReaderPage, width: String): String = page.imageUrl?.replace("{width}", width) ?: ""

    fun getBookmarkTitle(page: BaseReaderPage): String = page.title ?: ""

    fun getBookmarkSubTitle(page: BaseReaderPage): String = page.editionName ?: ""

    /**
     * Expects yyyy-MM-dd input and shows the day, the full month name and the year; a null date
     * gives an empty string.
     */
    fun getBookmarkDate(page: BaseReaderPage): String =
        page.date?.let { DateFormatterImpl().formatDate(it, "yyyy-MM-dd", "d MMMM yyyy") } ?: ""

    /** Opens the page's edition in the reader at that page. */
    fun loadBookmark(context: Context, page: BaseReaderPage) {
        val reader = ReaderManagerInstance.getInstance() ?: return
        // A context that is not an Activity falls back to the reader's own activity.
        reader.loadReader(context as? Activity ?: reader.activity, page.editionId, ContentOptions().apply { pageNum = page.pageNum }, null)
    }

    fun removeBookmark(context: Context, page: BaseReaderPage) {
        ReaderManagerInstance.getInstance()?.contentManager?.removeBookmark(page)
        getBookmarkedPages()
    }

    fun addBookmark(page: BaseReaderPage) {
        ReaderManagerInstance.getInstance()?.contentManager?.addBookmark(page)
        getBookmarkedPages()
    }
}
