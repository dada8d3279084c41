package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.pager.PagerState

/** Next on a helper screen: the pager moves on to the following page, if there is one. */
suspend fun launchPagerAction(pagerState: PagerState) {
    if (pagerState.currentPage + 1 < pagerState.pageCount) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
