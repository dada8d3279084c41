/*
 * Keeps the games of an XML puzzle feed in the local puzzle store. When the feed can't be fetched
 * or parsed, the stored games are returned instead.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.data.dao.PuzzlesDao
import com.sollario.livesdk.data.mapper.PuzzlesEntityMapper
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.XmlPuzzleParser

class PuzzlesRepositoryImpl(
    private val puzzlesDao: PuzzlesDao,
    private val api: SollaRioApi,
    private val puzzlesEntityMapper: PuzzlesEntityMapper,
    private val xmlPuzzleParser: XmlPuzzleParser
) : PuzzlesRepository {

    /**
     * Reads the XML puzzle feed at url and stores its games, each keeping its bookmark flag.
     * Without an answer from the network the stored puzzles are returned.
     */
    override suspend fun getPuzzles(url: String): List<Puzzle> {
        val stored = puzzlesDao.getPuzzles().map(puzzlesEntityMapper::mapEntityToModel)
        val xml = api.getPuzzleFeed(url) ?: return stored
        // The stored puzzles go to the parser in a map keyed by key. A null key becomes an empty
        // string, and when two puzzles share a key the later one wins. A null parse result returns
        // the stored list unchanged.
        val puzzles = xmlPuzzleParser.parseFeed(xml, HashMap(stored.associateBy { it.key ?: "" })) ?: return stored
        puzzlesDao.bulkUpsertPuzzles(puzzles.map(puzzlesEntityMapper::mapModelToEntity))
        return puzzles
    }

    override suspend fun getPuzzle(key: String): Puzzle? = puzzlesDao.getPuzzle(key)

    override suspend fun getBookmarkedPuzzles(): List<Puzzle> =
        puzzlesDao.getBookmarkedPuzzles().map(puzzlesEntityMapper::mapEntityToModel)

    override suspend fun updatePuzzle(puzzle: Puzzle) {
        puzzlesDao.upsertPuzzle(puzzlesEntityMapper.mapModelToEntity(puzzle))
    }
}
