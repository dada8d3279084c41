package com.sollario.livesdk.repository

import com.sollario.livesdk.data.dao.PuzzlerPuzzlesDao
import com.sollario.livesdk.data.mapper.PuzzlerPuzzlesEntityMapper
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.XmlPuzzleParser

class PuzzlerPuzzlesRepositoryImpl(
    private val puzzlerPuzzlesDao: PuzzlerPuzzlesDao,
    private val api: SollaRioApi,
    private val puzzlerPuzzlesEntityMapper: PuzzlerPuzzlesEntityMapper,
    private val xmlPuzzleParser: XmlPuzzleParser
) : PuzzlerPuzzlesRepository
