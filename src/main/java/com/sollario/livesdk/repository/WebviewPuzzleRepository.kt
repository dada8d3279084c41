/*
 * Declares storing a web puzzle's details and reading back the bookmarked ones.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.data.model.PuzzleDetails

interface WebviewPuzzleRepository {
    suspend fun storePuzzle(puzzle: PuzzleDetails)

    suspend fun getBookmarkedPuzzles(): List<PuzzleDetails>
}
