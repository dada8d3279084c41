package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.BookmarkRepository
import com.sollario.livesdk.repository.PuzzlesRepository

class UpdatePuzzleUseCase(
    private val puzzlesRepository: PuzzlesRepository,
    private val bookmarkRepository: BookmarkRepository
)
