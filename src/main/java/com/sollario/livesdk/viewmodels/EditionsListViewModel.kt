package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase

class EditionsListViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel()
