/*
 * Suspending Room DAO that adds, deletes, lists and clears DownloadEntity rows in the downloads
 * table.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.DownloadEntity

@Dao
interface DownloadsDao {
    suspend fun addDownload(downloadEntity: DownloadEntity)

    suspend fun delete(download: DownloadEntity)

    suspend fun getAllDownloads(): List<DownloadEntity>

    suspend fun removeAllDownloads()
}
