/*
 * Deletes all stored downloads through DownloadsRepository in one suspending call, with the
 * constructor injectable.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.repository.DownloadsRepository
import javax.inject.Inject

class ClearAllDownloadUseCase @Inject constructor(private val downloadsRepository: DownloadsRepository) {
    suspend operator fun invoke() {
        downloadsRepository.deleteAllDownloads()
    }
}
