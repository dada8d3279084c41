/*
 * Returns the bookmarked puzzler puzzles straight from PuzzlerPuzzlesRepository, suspending, with
 * no loading or error wrapping.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

class GetBookmarkedPuzzlerPuzzlesUseCase(private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository) {
    suspend operator fun invoke(): List<PuzzleItem> = puzzlerPuzzlesRepository.getBookmarkedPuzzles()
}
