package com.sollario.livesdk.bus

import com.sollario.livesdk.bus.event.ActionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries SDK actions (bookmark updates, account requests, …) to whoever collects them. */
object ActionEventBus {
    private val events = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 64)

    fun sendActionEvent(event: ActionEvent) {
        events.tryEmit(event)
    }

    fun actionEvents(): Flow<ActionEvent> = events.asSharedFlow()
}
