/*
 * Suspending Room DAO over WebviewPuzzleEntity rows keyed by url: one upsert, an all-rows read and
 * a bookmarked-only read.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.WebviewPuzzleEntity

@Dao
interface WebviewPuzzleDao {
    suspend fun upsertWebviewPuzzleEntity(puzzle: WebviewPuzzleEntity)

    suspend fun getWebviewPuzzle(): List<WebviewPuzzleEntity>

    suspend fun getBookmarkedPuzzles(): List<WebviewPuzzleEntity>
}
