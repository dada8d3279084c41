/*
 * Runs an article search on the API and parses the JSON array with Gson into SearchData. It then
 * sets each result's bookmarkStatus from the local bookmark table before emitting the list.
 */
package com.sollario.livesdk.usecases

import com.google.gson.Gson
import com.sollario.livesdk.data.dao.BookmarkDao
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.AppConfigRepository
import com.sollario.livesdk.screens.searchscreen.SearchEntityMapper
import com.sollario.livesdk.viewmodels.SearchData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The articles that hold the term and were published in the date range, each marked bookmarked
 * when it is.
 */
class PerformSearchUseCase(
    private val api: SollaRioApi,
    private val appConfigRepository: AppConfigRepository,
    private val searchEntityMapper: SearchEntityMapper,
    private val bookmarkDao: BookmarkDao
) {
    operator fun invoke(term: String, startDate: String, endDate: String): Flow<Resource<List<SearchData>>> = flow {
        emit(Resource.Loading())
        val json = api.searchArticles(term, startDate, endDate)
        // A null response ends the flow after a single Error, and nothing is parsed.
        if (json == null) {
            emit(Resource.Error("The search failed"))
            return@flow
        }
        val results = Gson().fromJson(json, Array<SearchData>::class.java).toList()
        // One DAO lookup runs per result, in order, before the single Success; three results with
        // only the second bookmarked give false, true, false.
        results.forEach { it.bookmarkStatus = bookmarkDao.getBookmarkViaID(it.uniqueID ?: "") != null }
        emit(Resource.Success(results))
    }
}
