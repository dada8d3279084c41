/*
 * Builds a TopicSelectorViewModel on the held config use case.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.viewmodels.TopicSelectorViewModel

class TopicSelectorViewModelFactory(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<TopicSelectorViewModel> {
    /**
     * Each call returns a new instance.
     */
    override fun create(): TopicSelectorViewModel = TopicSelectorViewModel(getAppConfigResponseUseCase)
}
