/*
 * A topic-selector change for the live screen, described by an action string.
 */
package com.sollario.livesdk.bus.event

data class TopicSelectorUpdateEvent(val action: String)
