/*
 * Returns one puzzler puzzle by id from the repository, or null when it finds none, without a
 * flow.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

class GetPuzzlerPuzzleUseCase(private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository) {
    suspend operator fun invoke(puzzleId: String): PuzzleItem? = puzzlerPuzzlesRepository.getPuzzle(puzzleId)
}
