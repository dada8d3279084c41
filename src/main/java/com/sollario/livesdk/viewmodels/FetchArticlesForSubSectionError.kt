/*
 * Turns a failed subsection article fetch into a value emitted on the given collector, so
 * downstream code sees the failure as ordinary flow data.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticlesResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The throwable reaches the collector as a Resource.Error.
 */
internal suspend fun onFetchArticlesForSubSectionError(
    collector: FlowCollector<Resource<ArticlesResult>>,
    throwable: Throwable
) {
    collector.emit(Resource.Error(throwable))
}
