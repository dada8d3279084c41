/*
 * Loads a puzzler puzzle's content from a URL as a string, or null, in one suspending call.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

class LoadPuzzlerPuzzleUseCase(private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository) {
    suspend operator fun invoke(url: String): String? = puzzlerPuzzlesRepository.loadPuzzle(url)
}
