/*
 * Builds a PlayScreenViewModel from the feed, article-by-id, bookmark and config use cases it
 * holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.viewmodels.PlayScreenViewModel

class PlayScreenViewModelFactory(
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<PlayScreenViewModel> {
    /**
     * The arguments are passed in the same order as this class's properties. Each call creates a
     * new view model that shares these four use case instances.
     */
    override fun create(): PlayScreenViewModel = PlayScreenViewModel(getArticlesForFeedUseCase, getArticleByIdUseCase, bookmarkArticleUsecase, getAppConfigResponseUseCase)
}
