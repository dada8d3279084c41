/*
 * For each pager page index, looks up its section and subsection, then updates the view model's
 * current feed, section name, articles and last page, and also updates the three shared int
 * states.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.runtime.MutableIntState
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class LiveScreenSectionCollector(
    private val viewModel: LiveScreenViewModel,
    private val sectionIndex: MutableIntState,
    private val subSectionIndex: MutableIntState,
    private val previousSectionIndex: MutableIntState
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val result = viewModel.getSectionAndSubSectionForPageIndex(value)
        // If no section is found for the page, the index is ignored and nothing changes.
        if (result.first != null) {
            val second = result.second
            sectionIndex.intValue = viewModel.getSelectedItem(second)
            viewModel.currentFeedGuid = result.first?.feedguid
            viewModel.currentSectionName = second
            viewModel.updateArticleList()
            viewModel.setLastPageIndex(value)
            viewModel.trackSectionView(result)

            //Add subsection handling
            if (second != null) {
                // This runs only for a non-null subsection name; otherwise subSectionIndex keeps
                // its old value.
                subSectionIndex.intValue = viewModel.getSelectedPagerLocation(
                    second,
                    result.first?.name ?: ""
                )
            }
            // The core-section event fires only when the section changes. For example, if pages 3
            // and 4 both map to section 1, only the first page triggers it.
            if (sectionIndex.intValue != previousSectionIndex.intValue) {
                previousSectionIndex.intValue = sectionIndex.intValue
                viewModel.trackCoreSectionUpdated(result)
            }
        }
    }
}
