package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.repository.ArticleRepository
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase

class GalleryViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val articleRepository: ArticleRepository
) : ViewModel()
