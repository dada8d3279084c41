package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase

class CustomTabScreenViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel()
