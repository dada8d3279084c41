package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.repository.ReceiptRepository
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase

class DataCaptureViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val receiptRepository: ReceiptRepository,
    private val api: SollaRioApi
) : ViewModel()
