/*
 * Saves a web puzzle through WebviewPuzzleRepository.storePuzzle and returns whatever that call
 * returns.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.repository.WebviewPuzzleRepository

class BookmarkWebviewPuzzleUsecase(private val webviewPuzzleRepository: WebviewPuzzleRepository) {
    suspend operator fun invoke(puzzle: PuzzleDetails) = webviewPuzzleRepository.storePuzzle(puzzle)
}
