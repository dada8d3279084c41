/*
 * Supplies PodcastBookmarksViewModel through the shared Factory interface, giving every instance
 * the same downloads use case that this factory was constructed with.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetDownloadsUseCase
import com.sollario.livesdk.viewmodels.PodcastBookmarksViewModel

/**
 * Builds a new [PodcastBookmarksViewModel] whenever [create] is invoked.
 */
class PodcastBookmarksViewModelFactory(
    val downloadsUseCase: GetDownloadsUseCase
) : Factory<PodcastBookmarksViewModel> {
    override fun create(): PodcastBookmarksViewModel =
        PodcastBookmarksViewModel(downloadsUseCase)
}
