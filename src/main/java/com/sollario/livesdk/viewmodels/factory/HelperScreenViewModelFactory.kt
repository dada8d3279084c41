/*
 * Builds a HelperScreenViewModel, which takes no dependencies.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.viewmodels.HelperScreenViewModel

class HelperScreenViewModelFactory : Factory<HelperScreenViewModel> {
    /**
     * Each call returns a new instance.
     */
    override fun create(): HelperScreenViewModel = HelperScreenViewModel()
}
