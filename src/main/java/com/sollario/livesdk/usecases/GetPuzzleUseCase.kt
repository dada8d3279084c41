/*
 * Returns the puzzle stored under a key, or null when the repository has none.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.repository.PuzzlesRepository

class GetPuzzleUseCase(private val puzzlesRepository: PuzzlesRepository) {
    suspend operator fun invoke(key: String): Puzzle? = puzzlesRepository.getPuzzle(key)
}
