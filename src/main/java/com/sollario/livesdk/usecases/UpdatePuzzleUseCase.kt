package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.BookmarkRepository
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.repository.PuzzlesRepository

/**
 * Stores the puzzle with its bookmark flag and adds or removes its bookmark (under the puzzle's
 * key) to match.
 */
class UpdatePuzzleUseCase(
    private val puzzlesRepository: PuzzlesRepository,
    private val bookmarkRepository: BookmarkRepository
) {
    suspend operator fun invoke(puzzle: Puzzle) {
        val key = puzzle.key ?: return
        puzzlesRepository.updatePuzzle(puzzle)
        if (puzzlesRepository.getBookmarkedPuzzles().any { it.key == key } != puzzle.bookmarkStatus) {
            bookmarkRepository.changeBookmarkStatusOfArticle(key, "PUZZLE", "", puzzle.name ?: "")
        }
    }
}
