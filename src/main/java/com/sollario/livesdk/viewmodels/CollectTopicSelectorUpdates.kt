/*
 * Collects topic selector update events and hands each one to TopicSelectorUpdateLogger until the
 * flow ends.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.bus.TopicSelectorEventBus

internal suspend fun collectTopicSelectorUpdates() {
    TopicSelectorEventBus.topicSelectorUpdateEvents().collect(TopicSelectorUpdateLogger)
}
