package com.sollario.livesdk.repository

import com.sollario.livesdk.data.dao.WebviewPuzzleDao
import com.sollario.livesdk.data.mapper.WebviewPuzzleEntityMapper

class WebviewPuzzleRepositoryImp(
    private val webviewPuzzleDao: WebviewPuzzleDao,
    private val webviewPuzzleEntityMapper: WebviewPuzzleEntityMapper
) : WebviewPuzzleRepository
