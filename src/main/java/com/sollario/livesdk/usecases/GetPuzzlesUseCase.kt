package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.PuzzlesRepository

class GetPuzzlesUseCase(private val puzzlesRepository: PuzzlesRepository)
