package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

class GetPuzzlerPuzzlesUseCase(private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository)
