package com.sollario.livesdk.repository

import com.google.gson.Gson
import com.sollario.livesdk.data.dao.PuzzlerPuzzlesDao
import com.sollario.livesdk.data.mapper.PuzzlerPuzzlesEntityMapper
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.XmlPuzzleParser

class PuzzlerPuzzlesRepositoryImpl(
    private val puzzlerPuzzlesDao: PuzzlerPuzzlesDao,
    private val api: SollaRioApi,
    private val puzzlerPuzzlesEntityMapper: PuzzlerPuzzlesEntityMapper,
    private val xmlPuzzleParser: XmlPuzzleParser
) : PuzzlerPuzzlesRepository {

    /**
     * The puzzles of one day (yyyy-MM-dd) from the puzzler url, stored with the bookmark flags
     * they had. Without an answer from the network the stored puzzles of that day are returned,
     * or null when there are none.
     */
    override suspend fun getPuzzles(url: String, date: String): List<PuzzleItem>? {
        val stored = puzzlerPuzzlesDao.getPuzzles().map(puzzlerPuzzlesEntityMapper::mapEntityToModel)
        val json = api.getPuzzlerPuzzles(url, date)
            ?: return stored.filter { it.date == date }.ifEmpty { null }
        val bookmarked = stored.filter { it.bookmarkStatus }.mapNotNull { it.puzzleid }.toSet()
        val puzzles = Gson().fromJson(json, Array<PuzzleItem>::class.java).map {
            it.copy(date = it.date ?: date, bookmarkStatus = bookmarked.contains(it.puzzleid))
        }
        puzzlerPuzzlesDao.bulkUpsertPuzzles(puzzles.map(puzzlerPuzzlesEntityMapper::mapModelToEntity))
        return puzzles
    }

    override suspend fun getPuzzle(puzzleId: String): PuzzleItem? = puzzlerPuzzlesDao.getPuzzle(puzzleId)

    override suspend fun getBookmarkedPuzzles(): List<PuzzleItem> =
        puzzlerPuzzlesDao.getBookmarkedPuzzles().map(puzzlerPuzzlesEntityMapper::mapEntityToModel)

    override suspend fun updatePuzzle(puzzle: PuzzleItem) {
        puzzlerPuzzlesDao.upsertPuzzle(puzzlerPuzzlesEntityMapper.mapModelToEntity(puzzle))
    }

    /** The HTML page of a puzzle. */
    override suspend fun loadPuzzle(url: String): String? = api.getHtmlString(url)
}
