package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.WebviewPuzzleRepository

class GetBookmarkWebviewPuzzleUsecase(private val webviewPuzzleRepository: WebviewPuzzleRepository)
