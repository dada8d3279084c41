/*
 * Builds an EditionsListViewModel on the held config use case.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.viewmodels.EditionsListViewModel

class EditionsListViewModelFactory(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<EditionsListViewModel> {
    /**
     * Each call returns a new instance.
     */
    override fun create(): EditionsListViewModel = EditionsListViewModel(getAppConfigResponseUseCase)
}
