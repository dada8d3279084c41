package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.BookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.GetBookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.GetWebviewPuzzleDataUsecase

class WebviewPuzzleViewModel(
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getWebviewPuzzleDataUsecase: GetWebviewPuzzleDataUsecase,
    private val bookmarkWebviewPuzzleUsecase: BookmarkWebviewPuzzleUsecase,
    private val getBookmarkWebviewPuzzleUsecase: GetBookmarkWebviewPuzzleUsecase
) : ViewModel()
