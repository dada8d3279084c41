package com.sollario.livesdk.repository

import com.sollario.livesdk.data.dao.PuzzlesDao
import com.sollario.livesdk.data.mapper.PuzzlesEntityMapper
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.XmlPuzzleParser

class PuzzlesRepositoryImpl(
    private val puzzlesDao: PuzzlesDao,
    private val api: SollaRioApi,
    private val puzzlesEntityMapper: PuzzlesEntityMapper,
    private val xmlPuzzleParser: XmlPuzzleParser
) : PuzzlesRepository
