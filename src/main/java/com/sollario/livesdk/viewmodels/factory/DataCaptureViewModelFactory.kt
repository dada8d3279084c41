/*
 * Builds a DataCaptureViewModel from the config use case, receipt repository and API client it
 * holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.repository.ReceiptRepository
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.viewmodels.DataCaptureViewModel

class DataCaptureViewModelFactory(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val receiptRepository: ReceiptRepository,
    private val api: SollaRioApi
) : Factory<DataCaptureViewModel> {
    /**
     * The arguments follow this class's property order; each call creates a new instance.
     */
    override fun create(): DataCaptureViewModel = DataCaptureViewModel(getAppConfigResponseUseCase, receiptRepository, api)
}
