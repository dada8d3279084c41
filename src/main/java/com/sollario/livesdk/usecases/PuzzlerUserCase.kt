/*
 * Keeps a PuzzlerPuzzlesRepository given at construction and declares no other members.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.PuzzlerPuzzlesRepository

class PuzzlerUserCase(private val puzzlerPuzzlesRepository: PuzzlerPuzzlesRepository)
