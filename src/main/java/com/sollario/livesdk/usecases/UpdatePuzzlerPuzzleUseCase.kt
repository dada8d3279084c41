package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.BookmarkRepository
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

/**
 * Stores the puzzle with its bookmark flag and adds or removes its bookmark (under the puzzle's
 * id) to match.
 */
class UpdatePuzzlerPuzzleUseCase(
    private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository,
    private val bookmarkRepository: BookmarkRepository
) {
    suspend operator fun invoke(puzzle: PuzzleItem) {
        val puzzleId = puzzle.puzzleid ?: return
        puzzlerPuzzlesRepository.updatePuzzle(puzzle)
        if (puzzlerPuzzlesRepository.getBookmarkedPuzzles().any { it.puzzleid == puzzleId } != puzzle.bookmarkStatus) {
            bookmarkRepository.changeBookmarkStatusOfArticle(puzzleId, "PUZZLE", "", puzzle.name ?: "")
        }
    }
}
