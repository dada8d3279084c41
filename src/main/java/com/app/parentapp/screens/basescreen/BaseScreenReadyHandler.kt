/*
 * Gets the base screen ready by loading the app config and setting up SKUs, then sets isReadyState
 * and only after that sends a "baseScreenReady" action event, so listeners hear about it once the
 * flag is already true.
 */
package com.app.parentapp.screens.basescreen

import androidx.compose.runtime.MutableState
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent

class BaseScreenReadyHandler(
    private val viewModelState: MutableState<SimpleBaseScreenViewModel>,
    private val isReadyState: MutableState<Boolean>
){
    suspend fun execute() { // Mark the function as suspend
        viewModelState.value.getAppConfig()
        viewModelState.value.setupSkus()
        isReadyState.value = true
        ActionEventBus.sendActionEvent(ActionEvent("baseScreenReady"))
    }
}
