/*
 * Handles screen events. An article navigation is passed on to the selectedItem callback, a
 * downloaded config starts a most-read fetch, and all other events are ignored.
 */
package com.sollario.livesdk.screens.livescreen

import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class LiveScreenEventCollector(
    private val selectedItem: (uniqueId: String, partner: String, feedGuid: String, index: Int, section: Int, subsection: Int, sectionName: String, category: String, isPremium: Boolean) -> Unit,
    private val viewModel: LiveScreenViewModel,
) : FlowCollector<ScreenEvents> {
    override suspend fun emit(value: ScreenEvents) {
        when (value) {
            is ScreenEvents.NavigateToArticle -> {
                // The partner is always a single space, the section name and category are trimmed,
                // and showPaywall is passed in the isPremium position.
                selectedItem(
                    value.uniqueId,
                    " ",
                    value.feedGuid,
                    value.index,
                    value.section,
                    value.subsection,
                    value.sectionName.trim(),
                    value.category.trim(),
                    value.showPaywall
                )
            }
            is ScreenEvents.ConfigDownloaded -> {
                // The fetch is skipped when either the widget or its feed is null.
                value.appConfig.mostReadSectionWidget?.feed?.let { it ->
                    viewModel.fetchMostReadArticles(it)
                }
            }
            else -> {}
        }
    }
}
