package com.sollario.livesdk.bus

import com.sollario.livesdk.bus.event.TopicSelectorUpdateEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach

/**
 * Tells the live screen that the followed topics changed. The last change waits for a collector
 * that comes later (the live screen is not composed while the topics show) and is taken once.
 */
object TopicSelectorEventBus {
    private val events = MutableSharedFlow<TopicSelectorUpdateEvent>(replay = 1, extraBufferCapacity = 16)

    fun sendTopicSelectorUpdateEvent(event: TopicSelectorUpdateEvent) {
        events.tryEmit(event)
    }

    fun topicSelectorUpdateEvents(): Flow<TopicSelectorUpdateEvent> = events.onEach { events.resetReplayCache() }
}
