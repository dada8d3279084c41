package com.sollario.livesdk.bus.event

import com.sollario.livesdk.managers.download.DownloadStatus

/**
 * The state of one download; uriHash is the URL of the file being downloaded, progress a
 * percentage. The bus hands it on as the DownloadUpdate of its status.
 */
open class DownloadUpdateEvent(val downloadStatus: DownloadStatus, val uriHash: String, val progress: Int)
