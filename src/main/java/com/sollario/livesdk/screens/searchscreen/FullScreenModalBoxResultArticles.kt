package com.sollario.livesdk.screens.searchscreen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.sollario.livesdk.viewmodels.SearchData
import com.sollario.livesdk.viewmodels.SearchScreenViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Lazy-list item builder. The list passes each item index, forwarded as index into resultPairs,
 * where each inner list holds one row of articles.
 */
internal class FullScreenModalBoxResultArticles(
    private val context: Context,
    private val resultPairs: List<List<SearchData>>,
    private val viewModel: SearchScreenViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope
) :  @Composable LazyItemScope.(Int) -> Unit{
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        DisplayArticleRow(
            index = index,
            context = context,
            resultPairs = resultPairs,
            viewModel = viewModel,
            snackbarHostState = snackbarHostState,
            coroutineScope = coroutineScope
        )
    }
}
