/*
 * Builds a BookmarkedPagesViewModel on the config use case it holds.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.viewmodels.BookmarkedPagesViewModel

class BookmarkedPagesViewModelFactory(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : Factory<BookmarkedPagesViewModel> {
    /**
     * Each call returns a new instance.
     */
    override fun create(): BookmarkedPagesViewModel = BookmarkedPagesViewModel(getAppConfigResponseUseCase)
}
