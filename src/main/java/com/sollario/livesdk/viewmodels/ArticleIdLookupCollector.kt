/*
 * Routes the states of a lookup-by-ID flow into ArticleViewerViewModel. A found article goes to
 * processArticleItem together with the list given at construction. An error is written into the
 * view model's articles resource, and a loading state is only logged.
 */
package com.sollario.livesdk.viewmodels

import android.util.Log
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.presentation.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleIdLookupCollector(
    private val viewModel: ArticleViewerViewModel,
    private val articleItems: List<ArticlesItem>
) : FlowCollector<Resource<ArticlesItem>> {

    override suspend fun emit(value: Resource<ArticlesItem>) {
        when (value) {
            is Resource.Success -> {
                val articleItem = value.data
                Log.d("ArticleViewerViewModel", "Article found by ID: ${articleItem?.uniqueID}")
                // A Success whose data is null stops after the log line, and the view model is not
                // touched.
                articleItem?.let {
                    viewModel.processArticleItem(true, it, articleItems)
                }
            }
            is Resource.Error -> {
                Log.e("ArticleViewerViewModel", "Error fetching article by ID: ${value.message}")
                // A null message becomes an empty string, so observers still receive an Error
                // state.
                viewModel._articlesResource.value = Resource.Error(value.message ?: "")
            }
            is Resource.Loading -> {
                Log.d("ArticleViewerViewModel", "Loading article by ID...")
            }
        }
    }
}
