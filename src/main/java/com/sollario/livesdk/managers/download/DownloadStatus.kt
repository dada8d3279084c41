/*
 * The stages of a download: not yet downloaded, started, progressing, then failed, finished,
 * cancelled or paused.
 */
package com.sollario.livesdk.managers.download

enum class DownloadStatus {
    NOT_DOWNLOADED,
    DOWNLOAD_STARTED,
    DOWNLOAD_PROGRESSED,
    DOWNLOAD_FAILED,
    DOWNLOAD_FINISHED,
    DOWNLOAD_CANCELLED,
    DOWNLOAD_PAUSED
}
