package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

class GetPuzzlerPuzzleUseCase(private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository)
