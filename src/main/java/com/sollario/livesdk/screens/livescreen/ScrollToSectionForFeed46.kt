/*
 * Looks up the section index for a feed guid and jumps the pager there instantly, doing nothing
 * for a negative index or a null pager.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal suspend fun LiveScreenViewModel.scrollToSectionForFeed46(feedGuid: String, pagerState: PagerState?) {
    val sectionIndex = this.findSectionIndexUsingFeedGuid(feedGuid)
    if (sectionIndex >= 0) {
        if (pagerState != null) {
            pagerState.scrollToPage(sectionIndex)
        }
    }
}
