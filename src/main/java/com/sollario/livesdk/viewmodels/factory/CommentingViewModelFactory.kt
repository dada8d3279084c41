/*
 * Builds a CommentingViewModel from the config and article-by-id use cases it holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.viewmodels.CommentingViewModel

class CommentingViewModelFactory(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase
) : Factory<CommentingViewModel> {
    /**
     * The config use case comes first; each call gives a new instance.
     */
    override fun create(): CommentingViewModel = CommentingViewModel(getAppConfigResponseUseCase, getArticleByIdUseCase)
}
