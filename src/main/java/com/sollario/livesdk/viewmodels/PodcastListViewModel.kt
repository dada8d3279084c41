/*
 * Drives one podcast's episode list: it loads the episodes into podcastListState, marks those
 * already downloaded, and starts, records and deletes episode downloads. A cached copy of the
 * download records answers isDownloaded; it is read at creation and again after each finished
 * download. getPodcastEpisodes instead reads the records fresh for each result. downloadPodCast
 * starts a download only after its network checks pass, and updateDownload records it once it has
 * finished. deleteItemDownload removes the records and files on the IO dispatcher, then announces
 * the change on the download event bus.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.R
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.DownloadEventBus
import com.sollario.livesdk.bus.event.DownloadUpdateEvent
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.managers.download.DownloadItem
import com.sollario.livesdk.managers.download.DownloadStatus
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.play.MediaItems
import com.sollario.livesdk.screens.podcast.PodcastListState
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetPodcastEpisodesForPodcastUseCase
import com.sollario.livesdk.usecases.UpdateDownloadPodcastEpisodesList
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.utilities.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File

class PodcastListViewModel(
    private val getPodcastEpisodesForPodcastUseCase: GetPodcastEpisodesForPodcastUseCase,
    private val updateDownloadPodcastEpisodesList: UpdateDownloadPodcastEpisodesList,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel() {

    private val _podcastListState = MutableLiveData(PodcastListState())
    val podcastListState: LiveData<PodcastListState> get() = _podcastListState

    private val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow: SharedFlow<ScreenEvents> = _sharedFlow.asSharedFlow()

    var appConfig: AppConfig? = null
        private set

    /** The downloads, read again when one finishes; isDownloaded finds an episode's file through them. */
    private var downloads = emptyList<DownloadEntity>()

    init {
        // Loaded asynchronously, so until this finishes isDownloaded finds nothing and returns
        // null.
        viewModelScope.launch { downloads = SollaRioSdk.sollaRioSdkContainer.downloadsDao.getAllDownloads() }
    }

    suspend fun getConfig() {
        appConfig = getAppConfigResponseUseCase()
    }

    /** Loads the feed header and episodes of the podcast, marking those already downloaded. */
    fun getPodcastEpisodes(podcastId: Long) {
        // Each result builds a new PodcastListState instead of copying the old one, so any field
        // it doesn't pass falls back to its default.
        getPodcastEpisodesForPodcastUseCase(podcastId).onEach { result ->
            _podcastListState.value = when (result) {
                is Resource.Loading -> PodcastListState(isLoading = true)
                is Resource.Error -> PodcastListState(error = result.message ?: "")
                is Resource.Success -> {
                    val episodes = result.data ?: emptyList()
                    // Read from the database for each success, not from the cached downloads
                    // field.
                    val downloaded = SollaRioSdk.sollaRioSdkContainer.downloadsDao.getAllDownloads().map { it.downloadUrl }.toSet()
                    // Episodes are changed in place, and those not downloaded keep the status they
                    // came with.
                    episodes.filter { downloaded.contains(it.enclosure) }.forEach { it.downloadStatus = DownloadStatus.DOWNLOAD_FINISHED }
                    PodcastListState(podcasts = episodes)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun trackOpeningTab(name: String, screenName: String) {
        val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager
        trackingManager?.trackEvent(screenName, hashMapOf<String, Any>("name" to name))
    }

    /** True when the reader must sign in or subscribe first; no security manager counts as no access. */
    fun hasAccess(item: MediaItems): Boolean {
        val securityManager = ReaderManagerInstance.getInstance()?.securityManager
        // Same rule as the play tab: sign-in or a subscription gives false, and no security
        // manager gives true.
        return !(securityManager != null && (securityManager.isLoggedIn() || securityManager.hasSubscription()))
    }

    /**
     * Null when no cached record has this url or the record has no uri; otherwise it is whatever
     * SollaRioSdk.isDownloaded returns for that uri.
     */
    fun isDownloaded(downloadURL: String, context: Context): String? =
        downloads.firstOrNull { it.downloadUrl == downloadURL }?.uri?.let { SollaRioSdk.isDownloaded(it, context) }

    fun downloadPodCast(context: Context, item: PodcastEpisode, name: String, snackbarHostState: SnackbarHostState) {
        // Wi-Fi only is assumed when the SDK instance is missing.
        val downloadOnWifiOnly = SdkManagerInstance.getInstance()?.shouldDownloadOnWifiOnly() ?: true
        val applicationContext = SdkManagerInstance.getInstance()?.readerManager?.applicationContext ?: context
        // The checks run in order, and no connection wins. Then, with Wi-Fi only set, a connection
        // other than Wi-Fi gives the Wi-Fi message and no download. Only when both checks pass
        // does the download start.
        val message = when {
            !NetworkUtils.isConnected(applicationContext) -> R.string.no_internet_connection_message
            downloadOnWifiOnly && !NetworkUtils.isConnectedWifi(applicationContext) -> R.string.download_wifi_only_message
            else -> R.string.download_started_message
        }
        // showSnackbar suspends until the snackbar is dismissed, so it runs in its own coroutine
        // and doesn't hold up the download.
        viewModelScope.launch { snackbarHostState.showSnackbar(context.getString(message)) }
        if (message == R.string.download_started_message) {
            // time, date and imageUrl are the keys PodcastBookmarksViewModel reads back from a
            // download's metadata.
            val options = hashMapOf(
                "type" to "audio_podcast", "time" to item.time, "date" to item.formattedDate,
                "imageUrl" to item.imageUrl, "publishDateTime" to item.publishDate
            )
            // The podcast's name is appended to the description as [Author: name].
            val downloadItem = DownloadItem(item.enclosure, item.title, item.description + "[Author: " + name + "]",
                item.episodeId.toString(), options = options)
            viewModelScope.launch { SollaRioSdk.sollaRioSdkContainer.downloadManager.download(downloadItem) }
        }
    }

    /** Stores the new status on the episode; a finished download is recorded for the downloads list. */
    fun updateDownload(item: PodcastEpisode, downloadStatus: DownloadStatus) {
        // The episode is changed in place, and the reassignment at the end notifies observers so
        // the row redraws.
        item.downloadStatus = downloadStatus
        if (downloadStatus == DownloadStatus.DOWNLOAD_FINISHED) {
            viewModelScope.launch {
                updateDownloadPodcastEpisodesList(item)
                // The cache is refreshed after recording, inside a coroutine, so isDownloaded may
                // not see the new file straight after this call.
                downloads = SollaRioSdk.sollaRioSdkContainer.downloadsDao.getAllDownloads()
            }
        }
        // LiveData notifies observers on any set, even of the same object, and that is what makes
        // the changed episode show.
        _podcastListState.value = _podcastListState.value
    }

    /** Deletes the episode's downloads and their files, then says so on the download bus (the Saved list reads again). */
    fun deleteItemDownload(context: Context, item: PodcastEpisode, name: String, snackbarHostState: SnackbarHostState) {
        viewModelScope.launch { snackbarHostState.showSnackbar(context.getString(R.string.download_deleted_message)) }
        viewModelScope.launch(Dispatchers.IO) {
            val downloadsDao = SollaRioSdk.sollaRioSdkContainer.downloadsDao
            downloadsDao.getAllDownloads().filter { it.downloadUrl == item.enclosure }.forEach {
                downloadsDao.delete(it)
                // A missing uri gives File(""), which is not a file, so nothing is deleted from
                // disk.
                val path = File(it.uri.orEmpty())
                if (path.isFile) {
                    path.delete()
                }
            }
            // Sent only after every matching record is gone, with the episode's enclosure and 0.
            DownloadEventBus.sendDownloadUpdateEvent(DownloadUpdateEvent(DownloadStatus.NOT_DOWNLOADED, item.enclosure, 0))
        }
    }
}
