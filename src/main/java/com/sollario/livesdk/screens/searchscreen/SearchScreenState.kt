/*
 * Immutable snapshot of a search screen: a loading flag plus the article and page results, with a
 * combined count and an empty check derived from them.
 */
package com.sollario.livesdk.screens.searchscreen

import com.sollario.livesdk.network.volley.searchpages.Edition
import com.sollario.livesdk.viewmodels.SearchData

data class SearchScreenState(
    val isLoading: Boolean = false,
    val articles: List<SearchData> = emptyList(),
    val pages: List<Edition> = emptyList()
) {
    val resultCount: Int get() = articles.size + pages.size
    val searchArticleResults: List<SearchData> get() = articles
    val searchPageResults: List<Edition> get() = pages
    /**
     * Ignores isLoading, so a fresh or still-loading state also reports no results.
     */
    val noResultsFound: Boolean get() = articles.isEmpty() && pages.isEmpty()
}
