/*
 * Suspending Room DAO over PuzzleEntity rows in the puzzles table.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.PuzzleEntity
import com.sollario.livesdk.data.model.Puzzle

@Dao
interface PuzzlesDao {
    suspend fun bulkUpsertPuzzles(puzzles: Iterable<PuzzleEntity>)

    suspend fun upsertPuzzle(puzzle: PuzzleEntity)

    suspend fun getPuzzles(): List<PuzzleEntity>

    /**
     * Returns the Puzzle model rather than PuzzleEntity, and is nullable for an unknown key.
     */
    suspend fun getPuzzle(key: String): Puzzle?

    suspend fun getBookmarkedPuzzles(): List<PuzzleEntity>
}
