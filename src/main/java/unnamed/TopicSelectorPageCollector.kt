/*
 * On every emission, sets the selected tab index from the pager's current page as read at that
 * moment, not from the emitted number.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Page collector for topic selector.
 */
class TopicSelectorPageCollector(
    private val pagerState: PagerState,
    private val selectedTabIndex: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        selectedTabIndex.intValue = pagerState.currentPage
    }
}
