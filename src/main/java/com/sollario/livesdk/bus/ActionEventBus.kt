package com.sollario.livesdk.bus

import com.sollario.livesdk.bus.event.ActionEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands action events to every current collector. Sending never suspends, so click handlers can
 * send; an event sent while nobody collects is dropped.
 */
object ActionEventBus {
    private val events = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 64)

    fun sendActionEvent(event: ActionEvent) {
        events.tryEmit(event)
    }

    fun actionEvents(): SharedFlow<ActionEvent> = events.asSharedFlow()
}
