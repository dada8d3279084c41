package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.bus.event.ActionEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles a BOOKMARK_UPDATED action event and applies the bookmark state
 * to the matching article card in the page cache.
 */
internal class BookmarkUpdateCollector(
    private val viewModel: LiveScreenViewModel
) : FlowCollector<ActionEvent> {
    override suspend fun emit(event: ActionEvent) {
        if (event.event == "BOOKMARK_UPDATED") {
            // A missing or non-String id matches no card, so nothing is changed.
            val articleId = event.params["articleId"] as? String
            val addBookmark = event.params["addbookmark"] as? Boolean
            
            // Update the page cache to reflect the bookmark status
            val currentCache = viewModel._mPageCacheLiveData.value
            (currentCache?.get(viewModel.currentFeedGuid))?.forEach { cardItem ->
                cardItem.articleCards.forEach { articleCard ->
                    if (articleCard.articleId == articleId) {
                        // A missing or non-Boolean "addbookmark" value clears the bookmark flag.
                        articleCard.isBookmarked = addBookmark ?: false
                    }
                }
            }
            // The cards above were changed in place; a new map is stored so the page cache value
            // itself is replaced.
            val _modifiedPageCache = viewModel._mPageCacheLiveData.value?.toMutableMap()
            currentCache?.get(viewModel.currentFeedGuid)?.let { _modifiedPageCache?.set(viewModel.currentFeedGuid!!, it) }
            viewModel._mPageCacheLiveData.value =_modifiedPageCache
        }
    }
}
