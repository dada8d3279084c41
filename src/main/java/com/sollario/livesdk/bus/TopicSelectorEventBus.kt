package com.sollario.livesdk.bus

import com.sollario.livesdk.bus.event.TopicSelectorUpdateEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the live screen that the followed topics changed.
 */
object TopicSelectorEventBus {
    private val events = MutableSharedFlow<TopicSelectorUpdateEvent>(extraBufferCapacity = 16)

    fun sendTopicSelectorUpdateEvent(event: TopicSelectorUpdateEvent) {
        events.tryEmit(event)
    }

    fun topicSelectorUpdateEvents(): SharedFlow<TopicSelectorUpdateEvent> = events.asSharedFlow()
}
