/*
 * Loads one podcast episode from the local database by episodeId, marks whether its audio is
 * already downloaded, and publishes it through LiveData for a screen. getPodcastEpisode collects
 * the use case's flow in viewModelScope. On success it builds a fresh PodcastEpisode, and
 * checkForDownloadedPodcasts reads every download row on IO, sets downloadStatus and calls back on
 * Main to publish and track. The downloads list filled there is shared with isDownloaded, which
 * needs that check to have run first. The other methods start, reflect and undo a download,
 * telling the user through a snackbar.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.managers.download.DownloadItem
import com.sollario.livesdk.managers.download.DownloadStatus
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.usecases.GetPodcastEpisodeFromDBUseCase
import com.sollario.livesdk.util.tracking.LiveAppPropertyLabel
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.utilities.NetworkUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PodcastViewerScreenViewModel(
    private val getPodcastEpisodeFromDBUseCase: GetPodcastEpisodeFromDBUseCase
) : ViewModel() {

    private val _podcastEpisode = MutableLiveData<PodcastEpisode>()
    /**
     * Filled by checkForDownloadedPodcasts before the episode is published, so isDownloaded can
     * read it from the episode's screen.
     */
    private lateinit var downloads: List<DownloadEntity>
    /**
     * Read when getPodcastEpisode runs, so set it before calling; the built episode takes this id,
     * not one from the result.
     */
    var episodeId: Long = 99

    val podcastEpisode: LiveData<PodcastEpisode>
        get() = _podcastEpisode

    fun getPodcastEpisode(podcastTitle: String) {
        getPodcastEpisodeFromDBUseCase(episodeId)
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        val podcastEpisode = PodcastEpisode()
                        podcastEpisode.episodeId = episodeId
                        // Unlike the fields below, a null data or formattedDate gives the text
                        // "null" here, because toString is called on the nullable value.
                        podcastEpisode.formattedDate = result.data?.formattedDate.toString()
                        podcastEpisode.time = result.data?.time ?: ""
                        podcastEpisode.title = result.data?.title ?: ""
                        podcastEpisode.publishDate = result.data?.publishDate ?: ""
                        podcastEpisode.imageUrl = result.data?.imageUrl ?: ""
                        podcastEpisode.description = result.data?.description ?: ""
                        podcastEpisode.enclosure = result.data?.enclosure ?: ""
                        podcastEpisode.guid = result.data?.guid ?: ""
                        // Completes later on an IO thread and sets downloadStatus on this same
                        // object; the episode is published once its status is known.
                        checkForDownloadedPodcasts(listOf(podcastEpisode)) {
                            _podcastEpisode.value = podcastEpisode
                            // Runs after the value is set, so the tracking reads this episode's
                            // title, date and enclosure from podcastEpisode.value.
                            trackPodcastInfoScreen(podcastTitle, "com.sollario.articleSDK.podcastInfoOpen")
                        }
                    }

                    is Resource.Loading -> {

                    }

                    is Resource.Error -> {

                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * When podcasts is null, only the downloads list is refreshed, and the callback still runs.
     */
    private fun checkForDownloadedPodcasts(podcasts: List<PodcastEpisode>?, checked: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            downloads = SollaRioSdk.sollaRioSdkContainer.downloadsDao.getAllDownloads()
            podcasts?.let { list ->
                val downloadedMap = downloads.map { it.downloadUrl }.toSet()
                list.forEach {
                    if (downloadedMap.contains(it.enclosure)) {
                        it.downloadStatus = DownloadStatus.DOWNLOAD_FINISHED
                    }
                }
            }
            // The callback sets LiveData.value, which must happen on the main thread, so it is not
            // run on the IO thread.
            withContext(Dispatchers.Main) {
                checked()
            }
        }
    }

    fun downloadPodCast(
        context: Context,
        item: PodcastEpisode,
        name: String,
        snackbarHostState: SnackbarHostState
    ) {
        // With no SDK instance, downloads default to Wi-Fi only.
        val downloadOnWifiOnly =
            SdkManagerInstance.getInstance()?.shouldDownloadOnWifiOnly() ?: true

        // Prefers the reader manager's application context for the network checks and falls back
        // to the caller's context.
        val applicationContext = SdkManagerInstance.getInstance()?.readerManager?.applicationContext ?: context

        val isConnectedWifi = NetworkUtils.isConnectedWifi(applicationContext)

        val isConnected = NetworkUtils.isConnected(applicationContext)

        // Example: on cellular with Wi-Fi-only on, the user sees only the Wi-Fi message and
        // nothing is queued; on Wi-Fi, or with the setting off, the started message shows and the
        // download begins.
        if (isConnected) {
            if (downloadOnWifiOnly && !isConnectedWifi) {
                CoroutineScope(Dispatchers.Main).launch {
                    snackbarHostState.showSnackbar(context.getString(R.string.download_wifi_only_message))
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    snackbarHostState.showSnackbar(context.getString(R.string.download_started_message))
                }
                // These values travel with the download as its options, so the episode's card data
                // is kept with the stored file.
                val customProperties: HashMap<String, String> =
                    hashMapOf<String, String>().apply {
                        put("type", "audio_podcast")
                        put("time", item.time)
                        put("date", item.formattedDate)
                        put("imageUrl", item.imageUrl)
                        put("publishDateTime", item.publishDate)
                    }
                // The author is appended to the description, so a description "Intro" with name
                // "Show" becomes "Intro[Author: Show]"; the episode id is passed as a string.
                val downloadItem = DownloadItem(
                    item.enclosure,
                    item.title,
                    item.description + "[Author: " + name + "]",
                    item.episodeId.toString(),
                    options = customProperties
                )
                viewModelScope.launch {
                }
                // The coroutine that calls download is tied to the ViewModel's lifetime.
                viewModelScope.launch {
                    SollaRioSdk.sollaRioSdkContainer.downloadManager.download(downloadItem)
                }
            }
        } else {
            // With no connection at all, neither network setting is consulted and nothing is
            // downloaded.
            CoroutineScope(Dispatchers.Main).launch {
                snackbarHostState.showSnackbar(context.getString(R.string.no_internet_connection_message))
            }
        }
    }

    fun updateDownload(
        item: PodcastEpisode,
        downloadStatus: DownloadStatus
    ) {
        // The same object is changed in place, then set again so observers are notified; LiveData
        // dispatches even when the instance is unchanged.
        item.downloadStatus = downloadStatus
        _podcastEpisode.value = item
    }

    /**
     * The snackbar appears before the IO deletion runs. Every row with this enclosure URL is
     * removed, and its file (the stored path) is deleted.
     */
    fun deleteItemDownload(
        context: Context,
        item: PodcastEpisode,
        name: String,
        snackbarHostState: SnackbarHostState
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            snackbarHostState.showSnackbar(context.getString(R.string.download_deleted_message))
        }
        // The lookup and deletes run on IO after the snackbar launch.
        viewModelScope.launch(Dispatchers.IO) {
            val downloadMap = SollaRioSdk.sollaRioSdkContainer.downloadsDao.getAllDownloads()
            downloadMap.filter { it.downloadUrl == item.enclosure }.forEach {
                SollaRioSdk.sollaRioSdkContainer.downloadsDao.delete(it)
                val path = File(it.uri.orEmpty())
                // Directories and paths that do not exist are skipped; only the database row is
                // removed then.
                if (path.isFile) {
                    path.delete()
                }
            }
        }
    }

    /**
     * Returns the stored uri only when a row matches the URL and its file exists under filesDir;
     * otherwise null.
     */
    fun isDownloaded(downloadURL: String, context: Context): String? {
        if (downloads.isNotEmpty()) {
            downloads.iterator().forEach { download ->
                if (download.downloadUrl == downloadURL) {
                    // Stored paths may use the legacy /data/data/ prefix; resolve them relative to filesDir
                    val uri = download.uri?.replace("/data/data/", "/data/user/0/")
                    // Example: "/data/data/pkg/files/a.mp3" becomes
                    // "/data/user/0/pkg/files/a.mp3"; with filesDir "/data/user/0/pkg/files" this
                    // leaves "/a.mp3", which File resolves inside filesDir. If filesDir is not
                    // found, substringAfter returns the whole path.
                    val relativePath = uri?.substringAfter(context.filesDir.absolutePath)
                    val folder = relativePath?.let { File(context.filesDir, it) }
                    if (folder != null && folder.isFile && folder.exists()) {
                        // The original stored uri is returned, not the rewritten path.
                        return download.uri
                    }
                }
            }
        }
        return null
    }

    fun trackPodcastInfoScreen(title: String, screenName: String) {
        val eventProperties = HashMap<String, String?>()
        eventProperties[LiveAppPropertyLabel.PODCAST_TILE] = title
        // These come from the published episode, so they are null if it has not been set yet.
        eventProperties[LiveAppPropertyLabel.PODCAST_EPISODE_TITLE] = podcastEpisode.value?.title
        eventProperties[LiveAppPropertyLabel.PODCAST_PUB_DATE] = podcastEpisode.value?.publishDate
        eventProperties["%URL%"] = podcastEpisode.value?.enclosure

        // If there is no reader manager, or its tracking manager is not an ISdkTrackingManager, no
        // event is sent.
        val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager
        trackingManager?.trackEvent(screenName, eventProperties)
    }
}
