/*
 * Declares fetching the stored downloads and deleting them, either all at once or singly.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.data.entity.DownloadEntity

interface DownloadsRepository {
    suspend fun FetchDownlads(): List<DownloadEntity>

    suspend fun deleteAllDownloads()

    fun DeleteDownload()
}
