package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase

class PlayScreenViewModel(
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel()
