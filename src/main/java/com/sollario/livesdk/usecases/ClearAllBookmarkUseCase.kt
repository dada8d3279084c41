/*
 * Removes every stored bookmark through the repository in one suspending call, with the
 * constructor injectable.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.BookmarkRepository
import javax.inject.Inject

class ClearAllBookmarkUseCase @Inject constructor(private val bookmarkRepository: BookmarkRepository) {
    suspend operator fun invoke() {
        bookmarkRepository.removeAllBookmarks()
    }
}
