/*
 * Hands out a single WebviewPuzzleViewModel for each factory. The four puzzle and bookmark use
 * cases are captured at construction, and the view model is built on the first create call and
 * reused after that.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.BookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.GetBookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.GetWebviewPuzzleDataUsecase
import com.sollario.livesdk.viewmodels.WebviewPuzzleViewModel

class WebviewPuzzleViewModelFactory(
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getWebviewPuzzleDataUsecase: GetWebviewPuzzleDataUsecase,
    private val bookmarkWebviewPuzzleUsecase: BookmarkWebviewPuzzleUsecase,
    private val getBookmarkWebviewPuzzleUsecase: GetBookmarkWebviewPuzzleUsecase
) : Factory<WebviewPuzzleViewModel> {

    /**
     * by lazy uses its default synchronized mode, so concurrent first calls still build only one
     * instance, and nothing is built if create is never called.
     */
    private val webviewPuzzleViewModel by lazy {
        WebviewPuzzleViewModel(
            bookmarkArticleUsecase,
            getWebviewPuzzleDataUsecase,
            bookmarkWebviewPuzzleUsecase,
            getBookmarkWebviewPuzzleUsecase
        )
    }

    override fun create(): WebviewPuzzleViewModel {
        return webviewPuzzleViewModel
    }

}
