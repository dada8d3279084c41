package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.PuzzlesRepository

class GetBookmarkedPuzzlesUseCase(private val puzzlesRepository: PuzzlesRepository)
