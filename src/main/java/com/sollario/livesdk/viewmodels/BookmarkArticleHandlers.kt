/*
 * Handles bookmark results: errors from the bookmark flow are dropped without emitting, and a
 * successful result flips the article's bookmark flag in place.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.presentation.Resource
import kotlinx.coroutines.flow.FlowCollector

// Bookmark failures are ignored
internal suspend fun FlowCollector<Resource<Boolean>>.handleBookmarkError(
    e: Throwable
) {

}

internal suspend fun updateBookmarkStatus(item: ArticlesItem, resource: Resource<Boolean>) {
    when (resource) {
        is Resource.Success -> {
            // A null status stays null because not() is only applied to a non-null value. Error
            // and Loading leave the item unchanged.
            item.bookmarkStatus = item.bookmarkStatus?.not()
        }
        is Resource.Error -> {
        }
        is Resource.Loading -> {
        }
    }
}
