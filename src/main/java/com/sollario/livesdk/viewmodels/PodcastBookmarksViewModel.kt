/*
 * Builds the list of downloaded podcast episodes for the bookmarks screen. Nothing loads until
 * getDownloads runs. It joins the download records to the episodes of every stored podcast by
 * enclosure url, so each row can carry the episode id the viewer opens.
 */
package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.managers.download.DownloadStatus
import com.sollario.livesdk.usecases.GetDownloadsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PodcastBookmarksViewModel(
    private val getDownloadsUseCase: GetDownloadsUseCase
) : ViewModel() {

    private val _downloads = MutableStateFlow<List<PodcastEpisode>>(emptyList())
    /** The downloaded episodes as the podcast rows draw them; the author is the podcast's name. */
    val downloads: StateFlow<List<PodcastEpisode>> = _downloads.asStateFlow()

    /** Reads the downloads, each with the id of its episode in the podcast lists (for the viewer). */
    fun getDownloads() {
        viewModelScope.launch {
            val dao = SollaRioSdk.sollaRioSdkContainer.podcastDao
            // A podcast without an id is read as id 0. When two episodes share an enclosure,
            // associate keeps the last one read.
            val episodeIds = dao.getAllPodcasts().flatMap { dao.getPodcastWithEpisodes(it.podcastId ?: 0).flatMap { p -> p.podcastEpisodes } }
                .associate { it.enclosure to it.modelId }
            _downloads.value = getDownloadsUseCase().map {
                // Downloads with no matching episode get a null id. The metadata keys time, date
                // and imageUrl are the ones downloadPodCast puts in its options, and every row
                // counts as finished.
                PodcastEpisode(episodeId = episodeIds[it.downloadUrl], title = it.fileName.orEmpty(), description = it.description.orEmpty(),
                    time = it.metadata?.get("time").orEmpty(), formattedDate = it.metadata?.get("date").orEmpty(),
                    imageUrl = it.metadata?.get("imageUrl").orEmpty(), enclosure = it.downloadUrl.orEmpty(),
                    itunesAuthor = it.author.orEmpty(), downloadStatus = DownloadStatus.DOWNLOAD_FINISHED)
            }
        }
    }
}
