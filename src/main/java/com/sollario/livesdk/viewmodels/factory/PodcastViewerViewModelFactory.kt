/*
 * Builds a PodcastViewerViewModel on the podcast data use case it holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetPodcastDataUseCase
import com.sollario.livesdk.viewmodels.PodcastViewerViewModel

class PodcastViewerViewModelFactory(
    private val getPodcastDataUseCase: GetPodcastDataUseCase
) : Factory<PodcastViewerViewModel> {
    /**
     * Each call returns a new instance.
     */
    override fun create(): PodcastViewerViewModel = PodcastViewerViewModel(getPodcastDataUseCase)
}
