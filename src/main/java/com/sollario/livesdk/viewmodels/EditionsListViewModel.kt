/*
 * Lists the editions stored on the device through the reader SDK's content manager and lets the
 * screen open or delete them. The list is read once when the view model is built and again after
 * each deleteEdition. The other methods turn one edition into the text a row shows.
 */
package com.sollario.livesdk.viewmodels

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.util.DateFormatterImpl
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The editions the reader keeps on the device, newest first. */
class EditionsListViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel() {

    /**
     * Filled at construction, so it is empty if the reader SDK has no instance or content manager
     * yet; after that only deleteEdition refreshes it.
     */
    private val _downloadedItemsFlow = MutableStateFlow(downloadedEditions())
    val downloadedItemsFlow: StateFlow<List<PageCollection>> = _downloadedItemsFlow.asStateFlow()

    /** Editions whose download is under way, by edition guid. */
    val editionStateMap = HashMap<String, PSEditionManager.PSDownloadState>()

    /**
     * Editions without a date sort last, because descending order puts nulls after every value.
     */
    private fun downloadedEditions(): List<PageCollection> =
        ReaderManagerInstance.getInstance()?.contentManager?.downloadedEditions.orEmpty().sortedByDescending { it.date }

    /**
     * Fills the cover url's {width} placeholder, so width 300 puts 300 in its place. A missing
     * cover url gives an empty string.
     */
    fun getImageUrl(content: PageCollection, width: String): String = content.coverUrl?.replace("{width}", width) ?: ""

    fun getEditionTitle(content: PageCollection): String = content.name ?: ""

    fun getEditionSubTitle(content: PageCollection): String =
        content.date?.let { DateFormatterImpl().formatDate(it, "yyyy-MM-dd", "d MMMM yyyy") } ?: ""

    fun loadEdition(context: Context, content: PageCollection) {
        val reader = ReaderManagerInstance.getInstance() ?: return
        // A context that is not an Activity falls back to the reader's own activity.
        reader.loadReader(context as? Activity ?: reader.activity, content.editionGuid, ContentOptions(), null)
    }

    fun deleteEdition(context: Context, content: PageCollection) {
        ReaderManagerInstance.getInstance()?.contentManager?.deleteEdition(content)
        _downloadedItemsFlow.value = downloadedEditions()
    }
}
