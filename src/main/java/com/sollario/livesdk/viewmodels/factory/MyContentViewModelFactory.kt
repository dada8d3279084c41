/*
 * Keeps the GetMyContentTabsUseCase it is given as a private property.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetMyContentTabsUseCase

class MyContentViewModelFactory(
    private val getMyContentTabsUseCase: GetMyContentTabsUseCase
)
