package com.sollario.livesdk.bus.event

import com.sollario.livesdk.managers.download.DownloadStatus

/**
 * The state of one download; uriHash is the URL of the file being downloaded.
 */
data class DownloadUpdateEvent(val downloadStatus: DownloadStatus, val uriHash: String, val progress: Int)
