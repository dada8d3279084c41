/*
 * Jumps the pager, without animation, to the page of the section that matches a feed guid; a
 * negative index or a null pager does nothing.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal suspend fun LiveScreenViewModel.scrollToSectionForFeed45(feedGuid: String, pagerState: PagerState?) {
    val sectionIndex = this.findSectionIndexUsingFeedGuid(feedGuid)
    if (sectionIndex >= 0) {
        if (pagerState != null) {
            pagerState.scrollToPage(sectionIndex)
        }
    }
}
