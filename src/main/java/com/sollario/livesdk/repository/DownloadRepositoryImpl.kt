/*
 * Loads all stored downloads, attaches podcast episode details to each and returns them. A lookup
 * failure for one item is printed and skipped. Entries whose file is absent on disk are only
 * logged and stay in the list.
 */
package com.sollario.livesdk.repository

import android.util.Log
import com.sollario.livesdk.data.dao.DownloadsDao
import com.sollario.livesdk.data.dao.PodcastDao
import com.sollario.livesdk.data.entity.DownloadEntity
import java.io.File

class DownloadRepositoryImpl(private val downloadsDao: DownloadsDao, private val podcastDao: PodcastDao):DownloadsRepository {

    override suspend fun FetchDownlads(): List<DownloadEntity> {

        val downloads = downloadsDao.getAllDownloads().toMutableList()
        try {
            for (item in downloads){
                // A failure for one item is logged and the remaining items are still processed
                try {
                    // A null download URL is looked up as an empty string. When no episode
                    // matches, the item's metadata stays as it was loaded.
                    val podcastEpisodeEntity = podcastDao.getDownloadedPodcastEpisodes(item.downloadUrl?:"")
                    if(podcastEpisodeEntity != null)
                        item.metadata = hashMapOf("time" to  podcastEpisodeEntity.time, "date" to  podcastEpisodeEntity.formattedDate, "imageUrl" to  podcastEpisodeEntity.imageUrl)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Runs after enrichment. A missing file is logged under the FILE tag, and its item
            // still stays in the returned list.
            for(item in downloads){
                val file = File(item.fileName)
                if(!file.exists()) {
                    Log.v("FILE","Not found ${item.fileName}")
                }
            }

        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // The list is returned even if the outer try failed partway, so some items may lack
        // metadata.
        return downloads
    }

    override suspend fun deleteAllDownloads() {
        downloadsDao.removeAllDownloads()
    }



    override fun DeleteDownload() {

    }

}
