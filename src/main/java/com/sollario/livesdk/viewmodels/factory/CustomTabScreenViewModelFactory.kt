/*
 * Builds a CustomTabScreenViewModel on the config use case it holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.viewmodels.CustomTabScreenViewModel

class CustomTabScreenViewModelFactory(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<CustomTabScreenViewModel> {
    /**
     * Each call returns a new instance.
     */
    override fun create(): CustomTabScreenViewModel = CustomTabScreenViewModel(getAppConfigResponseUseCase)
}
