/*
 * Declares fetching a puzzle feed, reading one stored puzzle or the bookmarked ones, and updating
 * a stored puzzle.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.data.model.Puzzle

interface PuzzlesRepository {
    suspend fun getPuzzles(url: String): List<Puzzle>

    suspend fun getPuzzle(key: String): Puzzle?

    suspend fun getBookmarkedPuzzles(): List<Puzzle>

    suspend fun updatePuzzle(puzzle: Puzzle)
}
