/*
 * Produces ArticleViewerViewModel instances through the shared Factory interface, passing on the
 * audio helper and the five use cases for config, bookmarks, feed articles, page HTML and article
 * lookup that it received.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedInDBUseCase
import com.sollario.livesdk.usecases.GetHtmlForCurrentPageUseCase
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

class ArticleViewerViewModelFactory(
    private val sdkAudioHelper: SDKAudioHelper,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getArticlesForFeedInDBUseCase: GetArticlesForFeedInDBUseCase,
    private val getHtmlForCurrentPageUseCase: GetHtmlForCurrentPageUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase
) : Factory<ArticleViewerViewModel> {

    private var articleViewerViewModel: ArticleViewerViewModel? = null

    override fun create(): ArticleViewerViewModel {
        // The field is not written anywhere in this class, so this returns a newly built view
        // model on every call.
        return articleViewerViewModel ?: run {
            // Arguments are positional and must stay in the order of the view model constructor's
            // parameters.
            ArticleViewerViewModel(
                sdkAudioHelper,
                getAppConfigResponseUseCase,
                bookmarkArticleUsecase,
                getArticlesForFeedInDBUseCase,
                getHtmlForCurrentPageUseCase,
                getArticleByIdUseCase
            )
        }
    }
}
