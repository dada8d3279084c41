/*
 * Returns the bookmarked web puzzles from WebviewPuzzleRepository in one suspending call, as a
 * plain list rather than a flow.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.repository.WebviewPuzzleRepository

class GetBookmarkWebviewPuzzleUsecase(private val webviewPuzzleRepository: WebviewPuzzleRepository) {
    suspend operator fun invoke(): List<PuzzleDetails> = webviewPuzzleRepository.getBookmarkedPuzzles()
}
