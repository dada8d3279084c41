/*
 * Shows one PodcastList per pager page and gives each the id of the podcast at that index, the
 * pager's current page and the shared name.
 */
package com.sollario.livesdk.screens.podcast.components

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.sollario.livesdk.data.model.Podcast

@Composable
fun PodcastPager(
    pagerState: PagerState,
    podcasts: List<Podcast>,
    name: String
) {
    // With no pages, nothing is composed.
    if (pagerState.pageCount > 0) {
        HorizontalPager(state = pagerState) { page ->
            val currentPage = pagerState.currentPage
            // A podcast with a null id is passed on as 0L.
            val pageId = podcasts[page].id ?: 0L
            PodcastList(tabPosition = currentPage, podcastId = pageId, name = name)
        }
    }
}
