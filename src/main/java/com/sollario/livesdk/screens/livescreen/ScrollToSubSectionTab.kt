/*
 * Jumps the pager, without animation, to the page the view model computes for a subsection tab
 * within the section currently held in sectionIndex.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal suspend fun scrollToSubSectionTab(
    viewModel: LiveScreenViewModel,
    tabIndex: Int,
    pagerState: PagerState,
    sectionIndex: MutableIntState,
) {
    viewModel.calculatePageNumberForSubSectionTab(
        sectionIndex = sectionIndex.intValue,
        tabIndex = tabIndex,
    ).let { page ->
        pagerState.scrollToPage(page)
    }
}
