/*
 * Declares fetching and storing a day's puzzler puzzles, reading one of them or the bookmarked
 * ones, updating one, and loading a puzzle's page.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.data.model.PuzzleItem

interface PuzzlerPuzzlesRepository {
    suspend fun getPuzzles(url: String, date: String): List<PuzzleItem>?

    suspend fun getPuzzle(puzzleId: String): PuzzleItem?

    suspend fun getBookmarkedPuzzles(): List<PuzzleItem>

    suspend fun updatePuzzle(puzzle: PuzzleItem)

    suspend fun loadPuzzle(url: String): String?
}
