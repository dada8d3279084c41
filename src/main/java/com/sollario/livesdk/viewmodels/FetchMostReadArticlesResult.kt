/*
 * Receives the result of a most-read articles fetch and matches it against its Loading, Success
 * and Error states.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticlesResult

internal suspend fun onFetchMostReadArticlesResult(result: Resource<ArticlesResult>) {
    when (result) {
        is Resource.Loading -> {
        }
        is Resource.Success -> {
        }
        is Resource.Error -> {
        }
    }
}
