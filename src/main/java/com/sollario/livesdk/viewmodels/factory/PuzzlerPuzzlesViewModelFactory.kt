/*
 * Builds a PuzzlerPuzzlesViewModel from the seven puzzler and config dependencies it holds. The
 * puzzlerUseCase property has the type PuzzlerUserCase, and loadPuzzleUseCase holds a
 * LoadPuzzlerPuzzleUseCase.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetBookmarkedPuzzlerPuzzlesUseCase
import com.sollario.livesdk.usecases.GetPuzzlerPuzzleUseCase
import com.sollario.livesdk.usecases.GetPuzzlerPuzzlesUseCase
import com.sollario.livesdk.usecases.LoadPuzzlerPuzzleUseCase
import com.sollario.livesdk.usecases.PuzzlerUserCase
import com.sollario.livesdk.usecases.UpdatePuzzlerPuzzleUseCase
import com.sollario.livesdk.viewmodels.PuzzlerPuzzlesViewModel

class PuzzlerPuzzlesViewModelFactory(
    private val getPuzzlerPuzzlesUseCase: GetPuzzlerPuzzlesUseCase,
    private val getPuzzlerPuzzleUseCase: GetPuzzlerPuzzleUseCase,
    private val getBookmarkedPuzzlerPuzzlesUseCase: GetBookmarkedPuzzlerPuzzlesUseCase,
    private val updatePuzzlerPuzzleUseCase: UpdatePuzzlerPuzzleUseCase,
    private val puzzlerUseCase: PuzzlerUserCase,
    private val loadPuzzleUseCase: LoadPuzzlerPuzzleUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<PuzzlerPuzzlesViewModel> {
    /**
     * The seven arguments are passed in the order the properties are declared, which the
     * constructor also expects. Each call makes a new view model that shares the same instances.
     */
    override fun create(): PuzzlerPuzzlesViewModel = PuzzlerPuzzlesViewModel(getPuzzlerPuzzlesUseCase, getPuzzlerPuzzleUseCase, getBookmarkedPuzzlerPuzzlesUseCase, updatePuzzlerPuzzleUseCase, puzzlerUseCase, loadPuzzleUseCase, getAppConfigResponseUseCase)
}
