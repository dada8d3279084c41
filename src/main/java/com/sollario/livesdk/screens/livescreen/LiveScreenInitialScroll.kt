/*
 * Scrolls the live screen's pager to a section or subsection found by name. It only does so when
 * sections are loaded and no explicit index was given. The view model turns the names into a pair
 * of indices, and the page is worked out from them against the current section list.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.sollario.livesdk.appconfig.SectionsItem
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal suspend fun scrollToInitialSection(
    optionalSectionIndex: Int?,
    optionalSubsectionIndex: Int?,
    sectionName: String?,
    subSectionName: String?,
    viewModel: LiveScreenViewModel,
    pagerState: PagerState,
    activeSections: State<List<SectionsItem>?>,
) {
    val hasSections = activeSections.value.isNullOrEmpty().not()
    val hasInitialIndices = optionalSectionIndex != null || optionalSubsectionIndex != null
    if (hasSections && hasInitialIndices.not()) {
        if (sectionName.isNullOrEmpty().not() || subSectionName.isNullOrEmpty().not()) {
            val indices = viewModel.findSectionOrSubsectionIndex(
                sectionName = sectionName,
                subSectionName = subSectionName
            )
            val sectionIndex = indices.first
            val subSectionIndex = indices.second
            // A result of (0, 0) leaves the pager where it is.
            if (sectionIndex > 0 || subSectionIndex > 0) {
                // Page offset is the number of subsections in all preceding sections
                var page = 0
                var sectionPage = 0
                while (sectionPage < sectionIndex) {
                    // Sections with null data add nothing. For example, subsection counts 3 and 2
                    // with indices (1, 1) give page 3 + 1 = 4.
                    page += activeSections.value?.get(sectionPage)?.data?.count() ?: 0
                    sectionPage++
                }
                page += subSectionIndex
                pagerState.scrollToPage(page)
            }
        }
    }
}
