/*
 * Builds a PuzzlesViewModel from the list, single, bookmarked and update puzzle use cases plus the
 * config use case.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetBookmarkedPuzzlesUseCase
import com.sollario.livesdk.usecases.GetPuzzleUseCase
import com.sollario.livesdk.usecases.GetPuzzlesUseCase
import com.sollario.livesdk.usecases.UpdatePuzzleUseCase
import com.sollario.livesdk.viewmodels.PuzzlesViewModel

class PuzzlesViewModelFactory(
    private val getPuzzlesUseCase: GetPuzzlesUseCase,
    private val getPuzzleUseCase: GetPuzzleUseCase,
    private val getBookmarkedPuzzlesUseCase: GetBookmarkedPuzzlesUseCase,
    private val updatePuzzleUseCase: UpdatePuzzleUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<PuzzlesViewModel> {
    /**
     * The arguments are passed in this class's property order. Each call returns a new view model
     * that shares these five use case instances.
     */
    override fun create(): PuzzlesViewModel = PuzzlesViewModel(getPuzzlesUseCase, getPuzzleUseCase, getBookmarkedPuzzlesUseCase, updatePuzzleUseCase, getAppConfigResponseUseCase)
}
