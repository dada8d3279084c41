/*
 * Finds the section index for a feed guid and scrolls the pager to it without animation, skipping
 * negative indexes and null pagers.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal suspend fun LiveScreenViewModel.scrollToSectionForFeed48(feedGuid: String, pagerState: PagerState?) {
    val sectionIndex = this.findSectionIndexUsingFeedGuid(feedGuid)
    if (sectionIndex >= 0) {
        if (pagerState != null) {
            pagerState.scrollToPage(sectionIndex)
        }
    }
}
