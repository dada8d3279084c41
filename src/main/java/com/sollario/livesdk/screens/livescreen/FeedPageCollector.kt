package com.sollario.livesdk.screens.livescreen

import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Opens the article a card of a feed page asks for, with the same arguments as the live front. */
internal class FeedPageCollector(
    private val selectedItem: (String, String?, String?, Int, Int?, Int, String?, String?) -> Unit,
    private val viewModel: LiveScreenViewModel,
) : FlowCollector<ScreenEvents> {
    override suspend fun emit(value: ScreenEvents) {
        when (value) {
            is ScreenEvents.NavigateToArticle -> selectedItem(
                value.uniqueId, " ", value.feedGuid, value.index, value.section, value.subsection,
                value.sectionName.trim(), value.category.trim()
            )
            is ScreenEvents.ConfigDownloaded -> value.appConfig.mostReadSectionWidget?.feed?.let { viewModel.fetchMostReadArticles(it) }
            else -> {}
        }
    }
}
