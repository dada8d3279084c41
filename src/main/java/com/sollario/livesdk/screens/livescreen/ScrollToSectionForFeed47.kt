/*
 * Moves the pager straight to the section page found for a guid; a negative lookup result or a
 * missing pager leaves everything unchanged.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal suspend fun LiveScreenViewModel.scrollToSectionForFeed47(guid: String, pagerState: PagerState?) {
    val sectionIndex = this.findSectionIndexUsingFeedGuid(guid)
    if (sectionIndex >= 0) {
        if (pagerState != null) {
            pagerState.scrollToPage(sectionIndex)
        }
    }
}
