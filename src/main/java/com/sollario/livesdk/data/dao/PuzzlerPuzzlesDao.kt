/*
 * Suspending Room DAO over PuzzlerPuzzlesEntity rows, keyed by puzzleid.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.PuzzlerPuzzlesEntity
import com.sollario.livesdk.data.model.PuzzleItem

@Dao
interface PuzzlerPuzzlesDao {
    suspend fun bulkUpsertPuzzles(puzzles: Iterable<PuzzlerPuzzlesEntity>)

    suspend fun upsertPuzzle(puzzle: PuzzlerPuzzlesEntity)

    suspend fun getPuzzles(): List<PuzzlerPuzzlesEntity>

    /**
     * Returns the PuzzleItem model, not the entity, and is nullable for a key with no row.
     */
    suspend fun getPuzzle(key: String): PuzzleItem?

    suspend fun getBookmarkedPuzzles(): List<PuzzlerPuzzlesEntity>
}
