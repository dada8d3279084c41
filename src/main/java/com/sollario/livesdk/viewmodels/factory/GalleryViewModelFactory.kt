/*
 * Builds a GalleryViewModel from the config use case and the article repository it holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.repository.ArticleRepository
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.viewmodels.GalleryViewModel

class GalleryViewModelFactory(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val articleRepository: ArticleRepository
) : Factory<GalleryViewModel> {
    /**
     * Each call makes a new instance sharing both dependencies.
     */
    override fun create(): GalleryViewModel = GalleryViewModel(getAppConfigResponseUseCase, articleRepository)
}
