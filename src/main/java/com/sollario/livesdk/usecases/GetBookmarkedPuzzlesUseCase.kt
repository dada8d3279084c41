/*
 * Returns PuzzlesRepository's bookmarked puzzles directly from a suspending call, without a
 * Resource wrapper.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.repository.PuzzlesRepository

class GetBookmarkedPuzzlesUseCase(private val puzzlesRepository: PuzzlesRepository) {
    suspend operator fun invoke(): List<Puzzle> = puzzlesRepository.getBookmarkedPuzzles()
}
