/*
 * Reloads the sections from config whenever a topic selector update event carries the UPDATED
 * action.
 */
package com.sollario.livesdk.screens.livescreen

import android.content.Context
import android.util.Log
import com.sollario.livesdk.bus.event.TopicSelectorUpdateEvent
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class LiveScreenTopicCollector(
    private val viewModel: LiveScreenViewModel,
    private val context: Context,
    private val isTablet: Boolean,
) : FlowCollector<TopicSelectorUpdateEvent> {
    override suspend fun emit(value: TopicSelectorUpdateEvent) {
        // The match is exact and case-sensitive, so any other action is ignored.
        if (value.action == "UPDATED") {
            Log.v("UPDATED VIEW", "UPDATED")
            viewModel.getSectionsFromConfig(context, isTablet, true)
        }
    }
}
