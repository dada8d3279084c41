/*
 * A singleton collector of topic selector update events that writes a verbose log line for each
 * event whose action is UPDATED and ignores all other actions.
 */
package com.sollario.livesdk.viewmodels

import android.util.Log
import com.sollario.livesdk.bus.event.TopicSelectorUpdateEvent
import kotlinx.coroutines.flow.FlowCollector

internal object TopicSelectorUpdateLogger : FlowCollector<TopicSelectorUpdateEvent> {
    override suspend fun emit(event: TopicSelectorUpdateEvent) {
        if (event.action == "UPDATED") {
            Log.v("UPDATED VIEW", "UPDATED")
        }
    }
}
