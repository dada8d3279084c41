/*
 * Suspends while animating the given pager back to its first page.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToFirstPage(topicSelectorPagerState: PagerState) {
    topicSelectorPagerState.animateScrollToPage(0)
}
