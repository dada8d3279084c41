/*
 * Lazy-list item content that shows a not-found view for the current query, but only while the
 * view model reports empty search results; otherwise it emits nothing.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sollario.livesdk.viewmodels.SearchScreenViewModel

internal class FullScreenModalBoxEmptyResults(private val viewModel: SearchScreenViewModel, private val searchQuery: MutableState<String>) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        if (viewModel.searchResultsEmpty.value) {
            SearchNotFoundView(searchQuery = searchQuery.value)
        }
    }
}
