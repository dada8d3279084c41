/*
 * Forwards each BOOKMARK action event's ARTICLEID parameter to the view model's bookmark update.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.bus.event.ActionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class BookmarkActionCollector(private val viewModel: LiveScreenViewModel) :
    FlowCollector<ActionEvent> {
    override suspend fun emit(event: ActionEvent) {
        if (event.event == "BOOKMARK") {
            // The hard cast throws if ARTICLEID is missing or not a String.
            val articleId = event.params["ARTICLEID"] as String
            viewModel.updateItemBookmark(articleId)
        }
    }
}
