/*
 * Fetches the puzzler puzzles for a URL and date as a flow of Loading and then a result.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetPuzzlerPuzzlesUseCase(private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository) {
    operator fun invoke(url: String, date: String): Flow<Resource<List<PuzzleItem>>> = flow {
        emit(Resource.Loading())
        val puzzles = puzzlerPuzzlesRepository.getPuzzles(url, date)
        // Only a null answer is an Error; an empty list is a Success with nothing in it.
        emit(if (puzzles == null) Resource.Error("No puzzles for $date") else Resource.Success(puzzles))
    }
}
