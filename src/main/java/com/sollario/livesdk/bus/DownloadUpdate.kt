/*
 * Gives each download status its own subclass of DownloadUpdateEvent, so a collector can branch
 * with an exhaustive when over the sealed type instead of comparing statuses. of() builds the
 * subclass that matches an event's status and copies uriHash and progress unchanged;
 * DownloadEventBus calls it for each event that is not already a DownloadUpdate.
 */
package com.sollario.livesdk.bus

import com.sollario.livesdk.bus.event.DownloadUpdateEvent
import com.sollario.livesdk.managers.download.DownloadStatus

/**
 * A download update by kind, as the bus delivers each DownloadUpdateEvent.
 */
sealed class DownloadUpdate(downloadStatus: DownloadStatus, uriHash: String, progress: Int) :
    DownloadUpdateEvent(downloadStatus, uriHash, progress) {
    class Started(uriHash: String, progress: Int) : DownloadUpdate(DownloadStatus.DOWNLOAD_STARTED, uriHash, progress)
    class Progress(uriHash: String, progress: Int) : DownloadUpdate(DownloadStatus.DOWNLOAD_PROGRESSED, uriHash, progress)
    class Paused(uriHash: String, progress: Int) : DownloadUpdate(DownloadStatus.DOWNLOAD_PAUSED, uriHash, progress)
    class Failed(uriHash: String, progress: Int) : DownloadUpdate(DownloadStatus.DOWNLOAD_FAILED, uriHash, progress)
    class Cancelled(uriHash: String, progress: Int) : DownloadUpdate(DownloadStatus.DOWNLOAD_CANCELLED, uriHash, progress)
    class Finished(uriHash: String, progress: Int) : DownloadUpdate(DownloadStatus.DOWNLOAD_FINISHED, uriHash, progress)

    /** Nothing is downloaded any more. */
    class AllCancelled(uriHash: String, progress: Int) : DownloadUpdate(DownloadStatus.NOT_DOWNLOADED, uriHash, progress)

    companion object {
        /**
         * with(event) makes downloadStatus, uriHash and progress refer to the event. The when has
         * no else branch, so adding a DownloadStatus value stops this from compiling until the
         * value maps to a subclass.
         */
        fun of(event: DownloadUpdateEvent): DownloadUpdate = with(event) {
            when (downloadStatus) {
                DownloadStatus.DOWNLOAD_STARTED -> Started(uriHash, progress)
                DownloadStatus.DOWNLOAD_PROGRESSED -> Progress(uriHash, progress)
                DownloadStatus.DOWNLOAD_PAUSED -> Paused(uriHash, progress)
                DownloadStatus.DOWNLOAD_FAILED -> Failed(uriHash, progress)
                DownloadStatus.DOWNLOAD_CANCELLED -> Cancelled(uriHash, progress)
                DownloadStatus.DOWNLOAD_FINISHED -> Finished(uriHash, progress)
                DownloadStatus.NOT_DOWNLOADED -> AllCancelled(uriHash, progress)
            }
        }
    }
}
