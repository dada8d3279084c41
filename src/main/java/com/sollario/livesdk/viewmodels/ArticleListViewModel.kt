/*
 * Holds the article list for one feed as Compose state and refreshes it by collecting the feed use
 * case's flow. Each emission replaces the whole ArticleListState, so the loading flag, the article
 * list and the error are never set at the same time.
 */
package com.sollario.livesdk.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.live.ArticleListState
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ArticleListViewModel(
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase):ViewModel() {

    private val _state = mutableStateOf(ArticleListState())
    /**
     * Screens read this read-only State, while only this class writes through _state.
     */
    val state:State<ArticleListState> = _state

    private var articlesJob: Job? = null

    /**
     * Each call cancels the previous collection and starts another in viewModelScope that runs
     * until the flow completes, the next call is made, or the ViewModel is cleared.
     */
    fun getArticlesForSubSection(feedGuid: String) {

       articlesJob?.cancel()
       // catch is placed before onEach, so it handles exceptions thrown by the use case's flow but
       // not those thrown inside onEach. After it sets the error, that collection ends.
       articlesJob = getArticlesForFeedUseCase(feedGuid).catch {
            _state.value = ArticleListState(error = "There was an error getting the articles")
        }
            .onEach {
                when(it) {
                    is Resource.Success -> {
                        // A Success with null data shows an empty list rather than an error.
                        _state.value = ArticleListState(articles = it.data?.articles ?: emptyList())
                    }
                    is Resource.Error -> {
                        _state.value = ArticleListState(error = it.message ?: "There was an error getting the articles")
                    }
                    is Resource.Loading -> {
                        _state.value = ArticleListState(isLoading = true)
                    }
                }
            }.launchIn(viewModelScope)
    }

}
