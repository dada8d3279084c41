package com.sollario.livesdk.screens.puzzles

import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.data.model.PuzzleItem

/** The XML puzzle list, and the puzzle last opened in the viewer. */
data class PuzzlesScreenState(
    val isLoading: Boolean = false,
    val error: String = "",
    val puzzles: List<Puzzle> = emptyList(),
    val puzzle: Puzzle? = null
)

/** The puzzler puzzles of the chosen day, and the puzzle last opened in the viewer. */
data class PuzzlerPuzzlesScreenState(
    val isLoading: Boolean = false,
    val error: String = "",
    val puzzles: List<PuzzleItem> = emptyList(),
    val puzzlerPuzzle: PuzzleItem? = null
)

/** The web puzzles of a date range, or the saved ones. */
data class WebviewPuzzleScreenState(
    val isLoading: Boolean = false,
    val error: String = "",
    val noResultsFound: Boolean = false,
    val puzzles: List<PuzzleDetails> = emptyList()
)
