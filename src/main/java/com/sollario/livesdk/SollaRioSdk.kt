/*
 * Acts as the SDK's process-wide entry point: `init` builds the dependency container, then the
 * preferences, receipt postback handler, ads and push services, and registers itself as listener
 * on the download manager. Reader UI callbacks for audio and podcast-episode presses are
 * republished as LiveData values, and audio presses also go to the action event bus. A download
 * press runs on an IO coroutine: it resolves HTTP redirects, fetches the file through the reader's
 * content manager, renames it to carry its extension, stores a `DownloadEntity` and reports each
 * stage on the download event bus, keyed by the item's original URL. `init` must run before any
 * member that reads the lateinit container, postback handler or download manager.
 */
package com.sollario.livesdk

import android.app.Application
import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.MobileAds
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.bus.DownloadEventBus
import com.sollario.livesdk.bus.event.DownloadUpdateEvent
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.di.SollaRioSdkContainer
import com.sollario.livesdk.di.SollaRioSdkContainerImpl
import com.sollario.livesdk.managers.download.DownloadItem
import com.sollario.livesdk.managers.download.DownloadStatus
import com.sollario.livesdk.managers.download.DownloadType
import com.sollario.livesdk.messaging.push.PushManager
import com.sollario.livesdk.payments.ReceiptPostbackHandler
import com.sollario.livesdk.screens.podcast.PodcastEpisodeData
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ZipContent
import com.sollario.utilities.FileManipUtils

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.LiveSdkDownloadManager

object SollaRioSdk : SDKUpdateListener,LiveSdkDownloadManager.DownloadManagerListener {
    /**
     * The explicit `JvmName` keeps Java callers off the default name `getSollaRioSdkContainer`,
     * which would clash with the hand-written `getSollaRioSdkContainer()` further down.
     * `lastSelectedTab` and `lastOpenedArticle` use the same trick for their `set...`/`get...`
     * functions.
     */
    @get:JvmName("sollaRioSdkContainer")
    @set:JvmName("sollaRioSdkContainer")
    lateinit var sollaRioSdkContainer: SollaRioSdkContainer
    lateinit var receiptPostbackHandler: ReceiptPostbackHandler
    private val _audioButtonPressedEvent = MutableLiveData<IAudioItem>()
    val audioButtonPressedEvent: MutableLiveData<IAudioItem> = _audioButtonPressedEvent
    @get:JvmName("lastSelectedTab")
    @set:JvmName("lastSelectedTab")
    var lastSelectedTab:String = ""

    private lateinit var liveSdkDownloadManager: LiveSdkDownloadManager



    private val _podcastEpisodePressedEvent = MutableLiveData<PodcastEpisodeData>()
    val podcastEpisodePressedEvent: MutableLiveData<PodcastEpisodeData> = _podcastEpisodePressedEvent

    /**
     * Order matters: the container must be created and initialised before `ReceiptPostbackHandler`
     * reads its API and receipt repository. The context must be an `Application`, because the push
     * step casts it and throws `ClassCastException` otherwise.
     */
    fun init(context:Context){
        SollaRioSdk.sollaRioSdkContainer = SollaRioSdkContainerImpl()
        sollaRioSdkContainer.init(context)




        // The shared download manager gets the context and this object as listener. Its progress,
        // completion and failure callbacks land in the empty overrides below.
        liveSdkDownloadManager = LiveSdkDownloadManager.getInstance()
        liveSdkDownloadManager.context = context
        liveSdkDownloadManager.setListener(this)

        LiveSDKPreferences.init(context)
        receiptPostbackHandler = ReceiptPostbackHandler(sollaRioSdkContainer.getSollaRioApi(), sollaRioSdkContainer.getReceiptRepository())
        MobileAds.initialize(context){}

        PushManager.getInstance().init(context as Application)
    }

    /**
     * `postValue` may be called from any thread; observers get the value on the main thread, and
     * several quick posts can collapse into the latest one. The bus event carries the same item.
     */
    override fun audioButtonPressed(audioItem: IAudioItem) {
        _audioButtonPressedEvent.postValue(audioItem)
        ActionEventBus.sendActionEvent(ActionEvent.PlayAudioAction(audioItem))
    }

    override fun downloadButtonPressed(downloadItem: DownloadItem) {

        Log.d("DownloadBtn","Queued " + downloadItem.url)
        // STARTED with progress 0 is sent synchronously, before any network work, so the UI can
        // mark the row at once.
        DownloadEventBus.sendDownloadUpdateEvent(
            DownloadUpdateEvent(
                DownloadStatus.DOWNLOAD_STARTED,
                downloadItem.url,
                0
            )
        )
        CoroutineScope(Dispatchers.IO).launch {
            // Without a reader instance the coroutine ends here, and no further event follows
            // STARTED.
            val instance = ReaderManagerInstance.getInstance() ?: return@launch


            //trigger download
            val requestedPath =
                downloadItem.metadata["type"] ?: "default"

            // The 10000 ms value is applied separately as connect and read timeout on every
            // redirect hop, not as a total.
            val followTask = followRedirects(downloadItem.url, 10000)

            Log.w("Jordan", "Target: " + followTask)

            try {
                // `requestedPath` is null when the reader has no path manager.
                val contentOptions = ContentOptions().apply {
                    this.requestedPath = instance.pathManager?.getPersistentDirFor(requestedPath)
                }
                instance.contentManager?.getBytesFromUrl(
                    followTask,
                    contentOptions,
                    object : IContentManager.IContentProgressListener<ZipContent> {
                        // The delivered file has its extension glued on without a dot, and this
                        // renames it. With path "/p/", fileName "ep1" and URL extension "mp3",
                        // "/p/ep1mp3" is copied to "/p/ep1.mp3" and the original is deleted.
                        override fun deliverContent(content: ZipContent?) {
                            Log.d("DownloadBtn", "Complete " + content?.url)
                            var fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(
                                downloadItem.url
                            )
                            val beforeString =
                                contentOptions.requestedPath + content?.fileName + fileExtensionFromUrl
                            val afterString =
                                contentOptions.requestedPath + content?.fileName + "." + fileExtensionFromUrl
                            val from = File(beforeString)
                            val to = File(afterString)
                            FileManipUtils.copy(from, to)
                            FileManipUtils.deleteFile(from)
                            // `name` stores the full renamed path. `author` is parsed from the
                            // description text.
                            val downloadNew = DownloadEntity(
                                name = afterString,
                                title = downloadItem.title,
                                description = downloadItem.description,
                                status = 8,
                                type = DownloadType.PODCAST,
                                author = getAuthorFromString(downloadItem.description),
                                downloadUrl = downloadItem.url,
                                metadata = downloadItem.metadata
                            )
                            // `storeDownloadEntity` is suspending and this callback is not, so a
                            // fresh IO coroutine runs it.
                            CoroutineScope(Dispatchers.IO).launch {
                                storeDownloadEntity(downloadNew,downloadItem)

                            }
                        }

                        override fun failed(ex: ContentException?) {
                            Log.d("DownloadBtn", "Failed " + downloadItem.url)
                            // Failures report progress 100, as finished downloads do; the status
                            // tells them apart.
                            DownloadEventBus.sendDownloadUpdateEvent(
                                DownloadUpdateEvent(
                                    DownloadStatus.DOWNLOAD_FAILED,
                                    downloadItem.url,
                                    100
                                )
                            )
                        }

                        override fun progressUpdate(
                            rawUrl: String?,
                            progress: Int,
                            state: PSEditionManager.PSDownloadState?
                        ) {
                            Log.d("DownloadBtn", "Progress " + progress + "% " + rawUrl)

                            // Events are keyed by the caller's original `downloadItem.url`, not
                            // the resolved `rawUrl`, so listeners can match them to the row they
                            // started.
                            DownloadEventBus.sendDownloadUpdateEvent(
                                DownloadUpdateEvent(
                                    DownloadStatus.DOWNLOAD_PROGRESSED,
                                    downloadItem.url,
                                    progress
                                )
                            )
                        }
                    })
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                DownloadEventBus.sendDownloadUpdateEvent(
                    DownloadUpdateEvent(
                        DownloadStatus.DOWNLOAD_FAILED,
                        downloadItem.url,
                        100
                    )
                )
            }



        }


    }

    fun deleteDownload() {
        // Runs the repository deletion on the IO dispatcher, off the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            deleteDownloadTask()

        }
    }

    override fun onDownloadProgress(uriHash: String, progress: Int) {
    }

    override fun onDownloadComplete(downloadEntity: DownloadEntity) {

    }

    /**
     * Recursively resolves 301/302 responses and returns the last URL that did not answer with one
     * of them. Any exception returns the URL being tried at that depth. Other codes, such as 307
     * or 308, end the chain with the current URL.
     */
    fun followRedirects(url: String, totalTimeOut: Long): String {
        try {
            val initURL = URL(url)
            val con = initURL.openConnection() as HttpURLConnection
            // With automatic following off, each `Location` header can be read and the final URL
            // returned, rather than the connection following it silently.
            con.instanceFollowRedirects = false //makes it so you can "download" the file at the
            //end of the chain
            con.connectTimeout = totalTimeOut.toInt()
            con.readTimeout = totalTimeOut.toInt()
            con.connect()
            con.inputStream
            if (con.responseCode == HttpURLConnection.HTTP_MOVED_PERM || con.responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // A redirect without a `Location` header ends the chain at the current URL.
                val redirectUrl = con.getHeaderField("Location") ?: return url
                return followRedirects(
                    if (redirectUrl.startsWith("/")) initURL.protocol + "://" + initURL.host + (if (initURL.port != -1) ":" + initURL.port else "") + redirectUrl else redirectUrl,
                    totalTimeOut
                ) //must follow protocol and host again to download file
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return url //the current page is the actual file to be downloaded
    }

    override fun onDownloadFailed(uriHash: String, failReason: String) {
    }
    private val downloadQueue: Queue<DownloadItem> = LinkedList()

    override fun podcastEpisodePressed(
        episodeId: Long,
        name: String,
        podcastImage: String
    ) {
        // Posted to LiveData only; unlike audio presses, nothing is sent on the action event bus.
        val podcastEpisodeData = PodcastEpisodeData(
            episodeId = episodeId,
            name = name,
            podcastImage = podcastImage
        )
        _podcastEpisodePressedEvent.postValue(podcastEpisodeData)
    }

    @get:JvmName("lastOpenedArticle")
    @set:JvmName("lastOpenedArticle")
    var lastOpenedArticle: LastArticle? = null

    fun getSollaRioSdkContainer(): SollaRioSdkContainer = sollaRioSdkContainer

    fun getLastOpenedArticle(): LastArticle? = lastOpenedArticle

    fun setLastOpenedArticle(article: LastArticle?) {
        lastOpenedArticle = article
    }

    fun setLastSelectedTab(title: String) {
        lastSelectedTab = title
    }

    /**
     * Records a finished download and tells its row.
     */
    private suspend fun storeDownloadEntity(downloadEntity: DownloadEntity, downloadItem: DownloadItem) {
        // The row is inserted before FINISHED is sent, so a listener that queries the DAO on that
        // event sees it.
        sollaRioSdkContainer.getDownloadsDao().addDownload(downloadEntity)
        DownloadEventBus.sendDownloadUpdateEvent(
            DownloadUpdateEvent(DownloadStatus.DOWNLOAD_FINISHED, downloadItem.url, 100)
        )
    }

    private fun deleteDownloadTask() {
        sollaRioSdkContainer.getDownloadRepository().DeleteDownload()
    }

     internal fun getAuthorFromString(description:String):String{
        // The lazy `(.+?)` stops at the first "]", and the match ignores case. For example, "Talk
        // [author: Host Name] [x]" yields "Host Name". A description without the tag yields
        // "Unknown".
        val regex = Regex("""\[Author: (.+?)]""", RegexOption.IGNORE_CASE)

        val matchResult = regex.find(description)
        return matchResult?.groupValues?.get(1) ?: "Unknown"
    }
    /**
     * Strips everything up to the app's `audio_podcast` directory path from the URL and looks up
     * the remainder under that directory. Returns the directory path joined with the remainder
     * when that is an existing file, else null. If the URL does not contain the directory path,
     * `substringAfter` returns the whole URL, which is then treated as the relative name.
     */
    fun isDownloaded(downloadURL: String, context: Context): String?{

        val filesDir = context.filesDir.absolutePath + "/audio_podcast"
        val substringAfter = downloadURL.substringAfter(filesDir)
        val newUrl = File( File(context.filesDir,"audio_podcast"),substringAfter)
        return if (newUrl.isFile && newUrl.exists()){
            return "$filesDir/$substringAfter"
        } else {
            null
        }
    }
    fun isFileDownloaded( downloadURL: String, context: Context, downloads:List<DownloadEntity>): String? {

        if(downloads.isNotEmpty()){
            downloads.forEach {
                if(it.downloadUrl == downloadURL){

                }
            }
        }
        return null
    }
}
