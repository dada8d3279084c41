/*
 * Emits Loading, then Success with the repository's puzzles for the URL. No branch emits Error, so
 * a failure reaches the collector as an exception.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.PuzzlesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetPuzzlesUseCase(private val puzzlesRepository: PuzzlesRepository) {
    operator fun invoke(url: String): Flow<Resource<List<Puzzle>>> = flow {
        emit(Resource.Loading())
        emit(Resource.Success(puzzlesRepository.getPuzzles(url)))
    }
}
