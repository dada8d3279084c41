/*
 * Starts scrollToSectionForFeed46 in a coroutine on the given scope, so that non-suspending
 * callers can move the pager to a feed's section.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun LiveScreenViewModel.launchScrollToSectionForFeed46(
    coroutineScope: CoroutineScope,
    feedGuid: String,
    pagerState: PagerState?,
) {
    // Returns at once, and the scroll is cancelled along with the scope.
    coroutineScope.launch {
        scrollToSectionForFeed46(feedGuid, pagerState)
    }
}
