package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.BookmarkRepository
import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

class UpdatePuzzlerPuzzleUseCase(
    private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository,
    private val bookmarkRepository: BookmarkRepository
)
