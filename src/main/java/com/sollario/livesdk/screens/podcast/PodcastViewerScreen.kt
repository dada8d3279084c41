/*
 * Shows one podcast episode as a Compose screen: it asks the view model to load the episode, then
 * lists a top bar and a details item once the episode LiveData holds a value. The top bar holds
 * the back button, the duration, play and a download or delete slot. The slot's state is local to
 * the bar. It is seeded once from the view model's current episode and then driven by download bus
 * events whose uriHash matches the episode's enclosure. The view model must have episodeId set
 * before getPodcastEpisode runs, and the composable below takes care of that order.
 */
package com.sollario.livesdk.screens.podcast

import android.Manifest
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.bus.DownloadEventBus
import com.sollario.livesdk.bus.DownloadUpdate
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.managers.download.DownloadStatus
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.screens.podcast.components.checkStoragePermission
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.formatDurationInHourMinutes
import com.sollario.livesdk.viewmodels.PodcastViewerScreenViewModel
import java.net.URLDecoder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

/**
 * Builds the view model once, loads the episode once, and shows the bar and details only while the
 * observed episode is non-null; the spacer is always present.
 */
@Composable
fun PodcastViewerScreen(
    episodeId: Long,
    podcastTitle: String,
    podcastImage: String
) {
    // remember keeps the factory's instance across recompositions; without it each recomposition
    // would create a new view model and observe a different podcastEpisode LiveData.
    val viewModel = remember {
        SollaRioSdk.sollaRioSdkContainer.podcastViewerScreenViewModelFactory.create()
    }
    // Assigned on every recomposition, and composition runs before any launched effect, so
    // getPodcastEpisode below already sees the episodeId passed in.
    viewModel.episodeId = episodeId
    // The key true never changes, so the load runs once while this screen stays composed; a new
    // episodeId arriving without leaving the screen does not trigger another load.
    LaunchedEffect(true) {
        viewModel.getPodcastEpisode(podcastTitle)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    // Starts as null until the LiveData emits; while null, both episode items are skipped and the
    // list holds only the spacer.
    val podcastEpisode by viewModel.podcastEpisode.observeAsState(null)

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = it.calculateTopPadding(), bottom = it.calculateBottomPadding()
                    )
                    .background(MaterialTheme.colorScheme.background)
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    val decodedPodcastImage = URLDecoder.decode(podcastImage, "UTF-8")
                    if(podcastEpisode != null) {
                        item {
                            topPodcastBar(podcastEpisode, podcastTitle, decodedPodcastImage, viewModel, snackbarHostState)
                        }
                    }
                    item {
                        Spacer(
                            modifier = Modifier
                                .padding(10.dp)
                                .height(16.dp)
                                .fillMaxWidth()
                        )
                    }
                    if(podcastEpisode != null) {
                        item {
                            // The details item gets both the decoded image and the raw encoded
                            // string, unlike the bar, which gets only the decoded one.
                            podcastViewerDetailsItem(decodedPodcastImage, podcastTitle, podcastEpisode, viewModel, podcastImage)
                        }
                    }
                }


            }

        }
    )
}

/**
 * Top bar for one episode: back navigation, the formatted duration, a play button and a download
 * slot whose icon follows the local download state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topPodcastBar(
    episode: PodcastEpisode?,
    podcastTitle: String,
    podcastImage: String,
    viewModel: PodcastViewerScreenViewModel,
    snackbarHostState: SnackbarHostState
) {
    val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val onBackClicked = remember { { onBackDispatcher?.onBackPressed() } }
    val context = LocalContext.current
    // Seeded only from the value the LiveData holds at first composition; remember has no key, so
    // later LiveData changes do not reseed it. After that, only bus events and the delete click
    // change it.
    val download = remember {
        mutableStateOf(
            viewModel.podcastEpisode.value?.downloadStatus
        )
    }
    // The ring shows this value only in the PROGRESSED state, so 0.1 is drawn only if the seed
    // above was already DOWNLOAD_PROGRESSED, and only until the first Progress update arrives.
    val progress = remember {
        mutableFloatStateOf(0.1f)
    }
    // The bus is collected for as long as this bar stays composed. Only updates whose uriHash is
    // this episode's enclosure are applied, as they come.
    LaunchedEffect(Unit) {
        // The key Unit means the filter keeps using the episode captured at first composition; a
        // different episode passed in later does not restart collection.
        DownloadEventBus.downloadUpdateEvents()
            .filter { it.uriHash == episode?.enclosure }
            .onEach { update ->
                when (update) {
                    is DownloadUpdate.Started -> {
                        // Resetting to 0 keeps a restarted download from starting at the last
                        // run's fraction once Progress updates resume.
                        download.value = DownloadStatus.DOWNLOAD_STARTED
                        progress.floatValue = 0f
                    }

                    is DownloadUpdate.Progress -> {
                        // Dividing by 100f keeps the result a float, so a percentage of 45 gives
                        // 0.45f rather than truncating to 0.
                        download.value = DownloadStatus.DOWNLOAD_PROGRESSED
                        // CircularProgressIndicator reads progress as a fraction, where 0.5 draws
                        // half the ring. The bus carries a percentage.
                        progress.floatValue = update.progress / 100f
                    }

                    is DownloadUpdate.Paused -> download.value = DownloadStatus.DOWNLOAD_PAUSED
                    is DownloadUpdate.Failed -> download.value = DownloadStatus.DOWNLOAD_FAILED
                    is DownloadUpdate.Cancelled -> download.value =
                        DownloadStatus.DOWNLOAD_CANCELLED

                    is DownloadUpdate.AllCancelled -> download.value =
                        DownloadStatus.DOWNLOAD_CANCELLED

                    is DownloadUpdate.Finished -> {
                        // Finished swaps the ring for the bin icon, so the 1f is kept only for a
                        // later return to the progressed state.
                        download.value = DownloadStatus.DOWNLOAD_FINISHED
                        progress.floatValue = 1f
                    }
                }
            }
            .collect()
    }
    // The title is empty and all content sits in actions. Play builds an AudioItem whose numeric
    // duration is time parsed as a Long, or 0 when time is not numeric ("abc" gives 0). Its source
    // is the path from isDownloaded when that returns non-null, otherwise the remote enclosure.
    TopAppBar(
        title = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 6.dp),
        navigationIcon = {
            IconButton(onClick = { onBackDispatcher!!.onBackPressed() }) {
                Icon(
                    tint = LocalCustomColorPalette.current.iconColor,
                    painter = painterResource(id = R.drawable.arrow_back),
                    contentDescription = "Back"
                )
            }
        },
        actions = {
            val headline = formatDurationInHourMinutes(episode!!.time)
            Text(
                text = headline,
                modifier = Modifier
                    .padding(4.dp),
                color = LocalCustomColorPalette.current.secondaryTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge
            )
            // Audio play button
            IconButton(onClick = {
                val audioItem = AudioItem(
                    episode.title,
                    episode.time.toLongOrNull() ?: 0,
                    episode.time,
                    viewModel.isDownloaded(episode.enclosure, context) ?: episode.enclosure,
                    episode.itunesAuthor,
                    podcastImage,
                    podcastTitle, "audio_podcast",
                    episode.guid,
                    episode.publishDate,
                )
                viewModel.episodeId
                SollaRioSdk.audioButtonPressed(audioItem)
            }, content = {
                Icon(
                    tint = LocalCustomColorPalette.current.iconTintColor,
                    imageVector = Icons.Outlined.PlayArrow,
                    contentDescription = "Play"
                )
            })

            val permissionLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestPermission(),
                onResult = { granted ->
                    if (granted) {
                        // Runs only when the user grants the permission; a denial does nothing and
                        // the download icon stays. The episode is copied with the decoded image so
                        // the download carries that image URL.
                        viewModel.downloadPodCast(
                            context, episode.copy(imageUrl = podcastImage), podcastTitle, snackbarHostState)
                    }
                }
            )
            // Download/Delete  button
            Box(modifier = Modifier.size(24.dp)) {
                // Chooses the slot's content from the local state: a ring while the download
                // starts or progresses, a download icon for the not-downloaded, failed and
                // cancelled states so the user can start or retry, and a bin once finished.
                when (download.value) {
                    DownloadStatus.DOWNLOAD_STARTED,
                    DownloadStatus.DOWNLOAD_PROGRESSED
                    -> {
                        // The progress lambda is read when the indicator draws, so bus updates to
                        // the float state change the ring.
                        CircularProgressIndicator(
                            progress = {
                                if (download.value == DownloadStatus.DOWNLOAD_PROGRESSED) {
                                    progress.floatValue
                                } else
                                    0f
                            },
                            modifier = Modifier
                                .fillMaxSize(),
                            color = MaterialTheme.colorScheme.primary,
                            trackColor = MaterialTheme.colorScheme.secondary,
                        )
                    }

                    DownloadStatus.NOT_DOWNLOADED,
                    DownloadStatus.DOWNLOAD_FAILED,
                    DownloadStatus.DOWNLOAD_CANCELLED -> {
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // With storage permission already held, the download starts at
                                // once; otherwise WRITE_EXTERNAL_STORAGE is requested and the
                                // launcher's result callback above starts the same download on
                                // grant.
                                if (checkStoragePermission(context)) {
                                    viewModel.downloadPodCast(context,
                                        episode.copy(imageUrl = podcastImage),
                                        podcastTitle,
                                        snackbarHostState)
                                } else {
                                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                }

                            }
                            .padding(4.dp)) {
                            Icon(
                                tint = LocalCustomColorPalette.current.iconTintColor,
                                imageVector = ImageVector.vectorResource(id = R.drawable.download),
                                contentDescription = "Download",
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }

                    DownloadStatus.DOWNLOAD_FINISHED -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    // The local state changes first, so the slot flips back to the
                                    // download icon at once and does not wait for the view model
                                    // or a bus event.
                                    download.value = DownloadStatus.NOT_DOWNLOADED
                                    // The status is set to NOT_DOWNLOADED through the view model
                                    // before deleteItemDownload is called with the same episode,
                                    // title and snackbar host.
                                    viewModel.updateDownload(episode, DownloadStatus.NOT_DOWNLOADED)
                                    viewModel.deleteItemDownload(
                                        context, episode, podcastTitle, snackbarHostState
                                    )
                                }
                                .padding(4.dp)
                        ) {
                            Icon(
                                tint = LocalCustomColorPalette.current.iconTintColor,
                                imageVector = ImageVector.vectorResource(id = R.drawable.bin),
                                contentDescription = "Delete Download",
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }

                    DownloadStatus.DOWNLOAD_PAUSED -> TODO()
                    null -> TODO()
                }
            }

        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            navigationIconContentColor = LocalCustomColorPalette.current.iconColor,
            titleContentColor = LocalCustomColorPalette.current.textColor,
            actionIconContentColor = LocalCustomColorPalette.current.iconColor,
        )
    )
}
