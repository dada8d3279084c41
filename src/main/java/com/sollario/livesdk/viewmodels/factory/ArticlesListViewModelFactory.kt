/*
 * Builds an ArticleListViewModel from the feed and bookmark use cases it holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.viewmodels.ArticleListViewModel

class ArticlesListViewModelFactory(
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase
) : Factory<ArticleListViewModel> {
    /**
     * Each call makes a new view model that shares the same two use case instances.
     */
    override fun create(): ArticleListViewModel = ArticleListViewModel(getArticlesForFeedUseCase, bookmarkArticleUsecase)
}
