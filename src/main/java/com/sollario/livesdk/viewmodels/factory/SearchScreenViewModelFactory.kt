/*
 * Caches one SearchScreenViewModel. create returns the cached instance when there is one, and
 * otherwise builds a new one from the six held use cases and caches it. destroyViewModel drops the
 * cache, so the next create starts a new search with empty state.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.PerformSearchPagesUseCase
import com.sollario.livesdk.usecases.PerformSearchUseCase
import com.sollario.livesdk.usecases.RemoveSearchResultFromDatabaseUsecase
import com.sollario.livesdk.usecases.StoreSearchResultIntoDatabaseUsecase
import com.sollario.livesdk.viewmodels.SearchScreenViewModel

/**
 * Keeps one search view model, so the search and its results live until the screen is left
 * through destroyViewModel().
 */
class SearchScreenViewModelFactory(
    private val performSearchUseCase: PerformSearchUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val performSearchPagesUseCase: PerformSearchPagesUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val storeSearchResultIntoDatabaseUsecase: StoreSearchResultIntoDatabaseUsecase,
    private val removeSearchResultFromDatabaseUsecase: RemoveSearchResultFromDatabaseUsecase
) : Factory<SearchScreenViewModel> {

    /**
     * Null before the first create and after destroyViewModel.
     */
    private var searchScreenViewModel: SearchScreenViewModel? = null

    /**
     * The also block stores the new instance before it is returned, so later calls get the same
     * object.
     */
    override fun create(): SearchScreenViewModel = searchScreenViewModel ?: SearchScreenViewModel(
        performSearchUseCase,
        getAppConfigResponseUseCase,
        performSearchPagesUseCase,
        bookmarkArticleUsecase,
        storeSearchResultIntoDatabaseUsecase,
        removeSearchResultFromDatabaseUsecase
    ).also { searchScreenViewModel = it }

    /**
     * Only forgets the reference. Any caller still holding the old view model keeps using it.
     */
    fun destroyViewModel() {
        searchScreenViewModel = null
    }
}
