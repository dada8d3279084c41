/*
 * Holds the six dependencies of BookmarkArticlesViewModel and builds one when asked.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.usecases.GetBookmarkedArticlesUseCase
import com.sollario.livesdk.usecases.GetSingleArticleUseCase
import com.sollario.livesdk.viewmodels.BookmarkArticlesViewModel

class BookmarkArticlesListViewModelFactory(
    private val getBookmarkedArticlesUseCase: GetBookmarkedArticlesUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getSingleArticleUseCase: GetSingleArticleUseCase,
    private val sdkAudioHelper: SDKAudioHelper
) : Factory<BookmarkArticlesViewModel> {
    /**
     * The constructor takes the audio helper first, then the bookmarked, bookmark, feed, config
     * and single-article use cases. This is not the order of this class's properties, so check
     * both when either side changes. Each call makes a new instance.
     */
    override fun create(): BookmarkArticlesViewModel = BookmarkArticlesViewModel(sdkAudioHelper, getBookmarkedArticlesUseCase, bookmarkArticleUsecase, getArticlesForFeedUseCase, getAppConfigResponseUseCase, getSingleArticleUseCase)
}
