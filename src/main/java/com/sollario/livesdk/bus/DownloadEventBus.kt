/*
 * Hands download state to collectors as typed DownloadUpdate values, converting plain events by
 * their status before emitting.
 */
package com.sollario.livesdk.bus

import com.sollario.livesdk.bus.event.DownloadUpdateEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries the progress of downloads to the rows that show them.
 */
object DownloadEventBus {
    private val events = MutableSharedFlow<DownloadUpdateEvent>(extraBufferCapacity = 64)

    fun sendDownloadUpdateEvent(event: DownloadUpdateEvent) {
        // tryEmit never suspends: with no collector the event is dropped, and it is lost when 64
        // events already wait for a slow collector.
        events.tryEmit(event as? DownloadUpdate ?: DownloadUpdate.of(event))
    }

    fun downloadUpdateEvents(): SharedFlow<DownloadUpdateEvent> = events.asSharedFlow()
}
