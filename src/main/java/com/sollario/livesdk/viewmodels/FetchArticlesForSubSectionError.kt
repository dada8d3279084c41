package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticlesResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The throwable is dropped and nothing is emitted to the collector.
 */
internal suspend fun onFetchArticlesForSubSectionError(
    collector: FlowCollector<Resource<ArticlesResult>>,
    throwable: Throwable
) {
    // Errors are ignored.
}
