/*
 * A single shared object that hands each download to SollaRioSdk.downloadButtonPressed and holds a
 * context and one listener.
 */
package unnamed

import android.content.Context
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.managers.download.DownloadItem

/**
 * The SDK's download entry: a download goes through SollaRioSdk, which reports its progress on
 * DownloadEventBus and stores the finished file.
 */
class LiveSdkDownloadManager private constructor() {
    /**
     * lateinit, so reading it before it is assigned throws.
     */
    lateinit var context: Context
    /**
     * Only one listener is held; each setListener call replaces the previous one.
     */
    private var listener: DownloadManagerListener? = null

    fun setListener(listener: DownloadManagerListener) {
        this.listener = listener
    }

    fun download(downloadItem: DownloadItem) {
        SollaRioSdk.downloadButtonPressed(downloadItem)
    }

    interface DownloadManagerListener {
        fun onDownloadProgress(uriHash: String, progress: Int)
        fun onDownloadComplete(downloadEntity: DownloadEntity)
        fun onDownloadFailed(uriHash: String, failReason: String)
    }

    companion object {
        /**
         * Created when the companion is initialised. The private constructor makes this the only
         * instance.
         */
        private val instance = LiveSdkDownloadManager()

        /**
         * JvmStatic lets Java callers use LiveSdkDownloadManager.getInstance().
         */
        @JvmStatic
        fun getInstance(): LiveSdkDownloadManager = instance
    }
}
