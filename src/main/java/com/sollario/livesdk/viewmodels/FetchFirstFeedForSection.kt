/*
 * Fetches articles for a section's first feed and does nothing if the section or its data is null
 * or empty. A null feedguid is passed as an empty string.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.appconfig.SectionsItem

internal suspend fun fetchFirstFeedForSection(
    section: SectionsItem?,
    viewModel: LiveScreenViewModel,
    isTablet: Boolean
) {
    section?.data?.firstOrNull()?.let { firstFeed ->
        viewModel.fetchArticlesForSubSection(
            firstFeed,
            firstFeed.feedguid ?: "",
            isTablet
        )
    }
}
