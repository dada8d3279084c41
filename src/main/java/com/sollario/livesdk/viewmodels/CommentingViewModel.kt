package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase

class CommentingViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase
) : ViewModel()
