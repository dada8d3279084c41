package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.PuzzlesRepository

class GetPuzzleUseCase(private val puzzlesRepository: PuzzlesRepository)
