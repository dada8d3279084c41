/*
 * Returns the download entities from DownloadsRepository.FetchDownlads in one suspending call,
 * without any wrapper.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.repository.DownloadsRepository

class GetDownloadsUseCase(private val downloadsRepository: DownloadsRepository) {
    suspend operator fun invoke(): List<DownloadEntity> = downloadsRepository.FetchDownlads()
}
