package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetBookmarkedPuzzlesUseCase
import com.sollario.livesdk.usecases.GetPuzzleUseCase
import com.sollario.livesdk.usecases.GetPuzzlesUseCase
import com.sollario.livesdk.usecases.UpdatePuzzleUseCase

class PuzzlesViewModel(
    private val getPuzzlesUseCase: GetPuzzlesUseCase,
    private val getPuzzleUseCase: GetPuzzleUseCase,
    private val getBookmarkedPuzzlesUseCase: GetBookmarkedPuzzlesUseCase,
    private val updatePuzzleUseCase: UpdatePuzzleUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel()
