/*
 * Requests web puzzle JSON from the API and parses it with Gson into a list of PuzzleDetails,
 * emitted as Loading and then Success or Error.
 */
package com.sollario.livesdk.usecases

import com.google.gson.Gson
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The web puzzles of an app for each day from start to end (yyyy-MM-dd). */
class GetWebviewPuzzleDataUsecase(private val api: SollaRioApi) {
    operator fun invoke(puzzleAppGuid: String, start: String, end: String): Flow<Resource<List<PuzzleDetails>>> = flow {
        emit(Resource.Loading())
        val json = api.getWebviewPuzzleData(puzzleAppGuid, start, end)
        // The payload must be a JSON array; malformed text makes Gson throw out of the flow.
        emit(if (json == null) Resource.Error("No puzzles found") else Resource.Success(Gson().fromJson(json, Array<PuzzleDetails>::class.java).toList()))
    }
}
