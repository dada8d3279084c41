package com.sollario.livesdk.screens.mycontent.components.subscreens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.bus.DownloadEventBus
import com.sollario.livesdk.screens.mycontent.components.EmptySavedContentSection
import com.sollario.livesdk.screens.podcast.components.PodcastListItem
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/** The downloaded podcast episodes, in the podcast list's rows (play, delete, open); the empty view when there are none. */
@Composable
fun BookmarkedPodcastsPage(snackbarHostState: SnackbarHostState) {
    val model = remember { SollaRioSdk.sollaRioSdkContainer.podcastsBookmarksViewModelFactory.create() }
    val listViewModel = remember { SollaRioSdk.sollaRioSdkContainer.podcastListViewModelFactory.create() }
    val downloads by model.downloads.collectAsState()

    // Read again on each download update, a delete's too, so the list follows them.
    LaunchedEffect(true) {
        model.getDownloads()
        DownloadEventBus.downloadUpdateEvents().collect { model.getDownloads() }
    }

    if (downloads.isEmpty()) {
        EmptySavedContentSection("podcasts")
    } else {
        LazyColumn {
            items(downloads) { episode ->
                // Keyed by episode, so a row that another takes after a delete starts with its own state.
                key(episode.enclosure) { PodcastListItem(listViewModel, episode, episode.itunesAuthor, episode.imageUrl, null, snackbarHostState) }
                HorizontalDivider(Modifier.padding(start = 16.dp, end = 16.dp), thickness = 2.dp, color = LocalCustomColorPalette.current.dividerColor)
            }
        }
    }
}
