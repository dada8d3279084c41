/*
 * Jumps the pager, without animation, to the page the view model computes for a top-level section
 * tab index.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal suspend fun scrollToSectionTab(
    viewModel: LiveScreenViewModel,
    tabIndex: Int,
    pagerState: PagerState,
) {
    viewModel.calculatePageNumberForSectionTab(tabIndex).let { page ->
        pagerState.scrollToPage(page)
    }
}
