package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.WebviewPuzzleRepository

class BookmarkWebviewPuzzleUsecase(private val webviewPuzzleRepository: WebviewPuzzleRepository)
