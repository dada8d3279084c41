/*
 * Stores web puzzle details through WebviewPuzzleDao and reads the bookmarked ones back.
 * WebviewPuzzleEntityMapper converts between models and rows in both directions.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.data.dao.WebviewPuzzleDao
import com.sollario.livesdk.data.mapper.WebviewPuzzleEntityMapper
import com.sollario.livesdk.data.model.PuzzleDetails

class WebviewPuzzleRepositoryImp(
    private val webviewPuzzleDao: WebviewPuzzleDao,
    private val webviewPuzzleEntityMapper: WebviewPuzzleEntityMapper
) : WebviewPuzzleRepository {
    override suspend fun storePuzzle(puzzle: PuzzleDetails) {
        // Storing the same puzzle again goes through the same upsert, so one call covers both
        // insert and update.
        webviewPuzzleDao.upsertWebviewPuzzleEntity(webviewPuzzleEntityMapper.mapModelToEntity(puzzle))
    }

    override suspend fun getBookmarkedPuzzles(): List<PuzzleDetails> =
        webviewPuzzleDao.getBookmarkedPuzzles().map(webviewPuzzleEntityMapper::mapEntityToModel)
}
