/*
 * Runs the API page search for a term, date range and edition as a flow of Loading, then Success
 * with the editions or Error.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.network.volley.searchpages.Edition
import com.sollario.livesdk.presentation.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The replica pages of an edition that hold the term.
 */
class PerformSearchPagesUseCase(private val api: SollaRioApi) {
    operator fun invoke(term: String, startDate: String, endDate: String, editionId: String): Flow<Resource<Collection<Edition>>> = flow {
        emit(Resource.Loading())
        val pages = api.searchPages(term, startDate, endDate, editionId)
        // A null API answer is the only Error; an empty collection is still Success.
        emit(if (pages != null) Resource.Success(pages) else Resource.Error("The page search failed"))
    }
}
