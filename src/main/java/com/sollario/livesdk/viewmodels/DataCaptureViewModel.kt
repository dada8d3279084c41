/*
 * Loads the data capture form from the app config and sends the reader's answers. form stays null
 * until getConfig runs. submitForm posts the values in the view model's scope, then either sets
 * hasSucceeded or emits a failure message on sharedFlow. leaveDataCapture announces the exit on
 * the action event bus.
 */
package com.sollario.livesdk.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.appconfig.DataCaptureForm
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.repository.ReceiptRepository
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The data capture form of the config, its submission and its outcome.
 */
class DataCaptureViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val receiptRepository: ReceiptRepository,
    private val api: SollaRioApi
) : ViewModel() {

    /**
     * Null until getConfig runs, and also when the config has no subscriptions or no data capture
     * entry.
     */
    private val _form = MutableLiveData<DataCaptureForm?>()
    val form: LiveData<DataCaptureForm?> = _form

    /**
     * Starts false, and nothing in this class sets it back after a successful send.
     */
    private val _hasSucceeded = MutableLiveData(false)
    val hasSucceeded: LiveData<Boolean> = _hasSucceeded

    /** One value each time a submission fails. */
    private val _sharedFlow = MutableSharedFlow<String>()
    val sharedFlow: SharedFlow<String> = _sharedFlow

    suspend fun getConfig() {
        _form.value = getAppConfigResponseUseCase()?.subscriptions?.datacapture
    }

    /** Sends the form's values, keyed by each field's return value. */
    fun submitForm(values: Map<String, Any>) {
        viewModelScope.launch {
            if (api.postDataCapture(values)) {
                _hasSucceeded.value = true
            } else {
                // The flow has no replay or buffer, so the message is dropped when nobody
                // collects; otherwise emit waits until the collectors take it.
                _sharedFlow.emit("The form could not be sent")
            }
        }
    }

    fun leaveDataCapture() {
        ActionEventBus.sendActionEvent(ActionEvent("DATACAPTURE", mapOf()))
    }
}
