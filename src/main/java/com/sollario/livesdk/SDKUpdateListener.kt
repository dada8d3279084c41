package com.sollario.livesdk

import com.sollario.livesdk.managers.download.DownloadItem
import com.sollario.reader_sdk.component.audio.IAudioItem

/**
 * What the SDK's screens report to the SDK: an audio button, a download button, an episode.
 */
interface SDKUpdateListener {
    fun audioButtonPressed(audioItem: IAudioItem)
    fun downloadButtonPressed(downloadItem: DownloadItem)
    fun podcastEpisodePressed(episodeId: Long, name: String, podcastImage: String)
}
