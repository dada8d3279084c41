/*
 * Renders one podcast episode row with its date, title, a duration or "currently listening" label,
 * a play button and a download control whose icon follows a local download status. That status is
 * seeded from the episode and then driven by events from DownloadEventBus, which the row collects
 * for as long as it stays in composition. Row taps, play and download first ask the view model
 * about access. They then either send a "MYACCOUNT" action event or hand the episode to
 * SollaRioSdk or the view model. Downloads on older Android versions first go through a runtime
 * storage permission request.
 */
package com.sollario.livesdk.screens.podcast.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.DownloadEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.managers.download.DownloadStatus
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.screens.play.MediaItems
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.formatDurationInHourMinutes
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.PodcastListViewModel
import java.net.URLEncoder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Composable
fun PodcastListItem(
    viewModel: PodcastListViewModel,
    item: PodcastEpisode,
    name: String,
    podcastImageUrl: String,
    currentlyPlayingItemUrl: String?,
    snackbarHostState: SnackbarHostState
) {
    // The context is captured here so the permission callback and click handlers can pass it to
    // the view model without reading the composition local.
    val context = LocalContext.current
    // The callback repeats the same download call as the direct path below, with the podcast image
    // copied into the episode. A denied permission does nothing, so the row stays in its
    // not-downloaded state.
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.downloadPodCast(
                context,
                item.copy(imageUrl = podcastImageUrl),
                name,
                snackbarHostState
            )
        }
    }
    // Seeded once from item.downloadStatus and kept across recompositions. After that, only bus
    // events and the delete click change it, so later changes to the passed item's status are not
    // picked up here.
    val downloadStatus = remember { mutableStateOf(item.downloadStatus) }
    // Starts at 0.1 but is shown only in the DOWNLOAD_PROGRESSED state, where a progress event has
    // already replaced it. A started download draws 0 instead.
    val progress = remember { mutableFloatStateOf(0.1f) }
    // Keyed on Unit, so the collection starts once when the row enters composition and is
    // cancelled when it leaves. It does not restart on recomposition.
    LaunchedEffect(Unit) {
        DownloadEventBus.downloadUpdateEvents().onEach {
            Log.v("DL ROBIN", "HIT  ${item.downloadStatus}")
            // Events arrive for every download, so only those whose uriHash equals this episode's
            // enclosure URL update this row.
            if (it.uriHash == item.enclosure) {
                downloadStatus.value = it.downloadStatus
                if (it.downloadStatus == DownloadStatus.DOWNLOAD_STARTED) {
                    downloadStatus.value = DownloadStatus.DOWNLOAD_STARTED
                } else if (it.downloadStatus == DownloadStatus.DOWNLOAD_FINISHED) {
                    progress.floatValue = 1f
                    downloadStatus.value = DownloadStatus.DOWNLOAD_FINISHED
                    // Persists the finished state through the view model, so the stored episode
                    // agrees with the icon.
                    viewModel.updateDownload(item, DownloadStatus.DOWNLOAD_FINISHED)
                } else if (it.downloadStatus == DownloadStatus.DOWNLOAD_PROGRESSED) {
                    // Events carry a 0–100 percentage, which is scaled to the 0–1 range the
                    // indicator expects: 45 becomes 0.45.
                    progress.floatValue = it.progress.toFloat() / 100f
                } else if (it.downloadStatus == DownloadStatus.DOWNLOAD_FAILED || it.downloadStatus == DownloadStatus.DOWNLOAD_CANCELLED) {
                    // A failed or cancelled download resets the row to its downloadable state and
                    // records NOT_DOWNLOADED. The FAILED and CANCELLED branches of the icon switch
                    // are therefore not reached through these events.
                    progress.floatValue = 0f
                    downloadStatus.value = DownloadStatus.NOT_DOWNLOADED
                    viewModel.updateDownload(item, DownloadStatus.NOT_DOWNLOADED)
                }
            }
        }.collect()
    }
    val encodedUrl = URLEncoder.encode(podcastImageUrl, "UTF-8")
    val textColor = LocalCustomColorPalette.current.secondaryTextColor

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 8.dp)
            .padding(top = 4.dp)
            .clickable {
                // When hasAccess returns true, the tap only sends a "MYACCOUNT" action event.
                // Otherwise it opens the episode through the SDK.
                if (viewModel.hasAccess(MediaItems.PODCAST)) {
                    ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
                } else {
                    // The !! throws if the episode has no episodeId, so this path needs episodes
                    // that carry one.
                    SollaRioSdk.podcastEpisodePressed(item.episodeId!!, name, encodedUrl)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.formattedDate,
            modifier = Modifier.padding(vertical = 4.dp),
            color = textColor,
            fontSize = 14.sp,
            style = MaterialTheme.typography.bodyMedium
        )

        // Title
        Text(
            text = item.title,
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.bodyLarge
        )

        // View more label
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null translation hides the "view more" label entirely rather than showing an empty
            // text.
            TranslateString.getTranslation(stringResource(R.string.ps_view_more))?.let {
                Text(
                    text = it,
                    color = textColor,
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Duration and Audio Control
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The duration text is replaced with the translated "currently listening" label
                // while this episode's enclosure is the playing URL. A missing translation yields
                // an empty string.
                val formattedDuration = if (currentlyPlayingItemUrl == item.enclosure) {
                    TranslateString.getTranslation(stringResource(R.string.ps_currently_listening)) ?: ""
                } else {
                    formatDurationInHourMinutes(item.time)
                }

                Text(
                    text = formattedDuration,
                    modifier = Modifier.padding(end = 8.dp),
                    color = textColor,
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.bodySmall
                )

                // Audio Play Button
                IconButton(onClick = {
                    if (viewModel.hasAccess(MediaItems.PODCAST)) {
                        ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
                    } else {
                        // Length comes from item.time when it parses as a whole number ("1800" →
                        // 1800), else 0 (for example "30:00"). The raw string is passed alongside
                        // it. The source is whatever isDownloaded returns, falling back to the
                        // remote enclosure URL when that is null.
                        val audioItem =
                            AudioItem(
                                item.title,
                                (item.time.toLongOrNull() ?: 0),
                                item.time,
                                viewModel.isDownloaded(item.enclosure, context) ?: item.enclosure,
                                item.itunesAuthor,
                                podcastImageUrl,
                                name,
                                "audio_podcast",
                                item.guid,
                                item.publishDate
                            )
                        SollaRioSdk.audioButtonPressed(audioItem)
                    }
                }) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.play_filled),
                        contentDescription = "Play Audio",
                        tint = LocalCustomColorPalette.current.iconTintColor
                    )

                }
                // A fixed 18dp slot, so switching between the download icon, the progress ring and
                // the bin icon does not shift the row layout.
                Box(modifier = Modifier.size(18.dp)
                    ,contentAlignment = Alignment.TopStart
                ) {
                    when (downloadStatus.value) {
                        DownloadStatus.NOT_DOWNLOADED -> {
                            Box(
                                modifier = Modifier
                                    .clickable {
                                        // The click handler reads the state at click time. A tap
                                        // that lands after the status has already moved on is
                                        // therefore ignored.
                                        if (downloadStatus.value == DownloadStatus.NOT_DOWNLOADED) {
                                            context.let { ctx ->
                                                if (viewModel.hasAccess(MediaItems.PODCAST)) {
                                                    ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
                                                } else {
                                                    // On API levels where the permission still matters
                                                    // and is missing, the system request is launched
                                                    // instead. The download then starts from the
                                                    // launcher callback if it is granted.
                                                    if (checkStoragePermission(ctx)) {
                                                        viewModel.downloadPodCast(
                                                            ctx,
                                                            item.copy(imageUrl = podcastImageUrl),
                                                            name,
                                                            snackbarHostState
                                                        )
                                                    } else {
                                                        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    .size(18.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Icon(
                                    imageVector = ImageVector.vectorResource(R.drawable.download),
                                    contentDescription = "Download",
                                    modifier = Modifier.fillMaxSize(),
                                    tint = LocalCustomColorPalette.current.iconTintColor
                                )
                            }
                        }

                        DownloadStatus.DOWNLOAD_STARTED,
                        DownloadStatus.DOWNLOAD_PROGRESSED -> {
                            // The remembered lambda reads both state values each time the
                            // indicator asks for progress, so it stays current without being
                            // recreated. It reports 0 until the first progress event arrives.
                            val progressBarProgress =
                                remember { { if (downloadStatus.value == DownloadStatus.DOWNLOAD_PROGRESSED) progress.floatValue else 0f } }
                            CircularProgressIndicator(
                                progress = progressBarProgress,
                                modifier = Modifier.fillMaxSize(),
                                color = MaterialTheme.colorScheme.primary,
                                trackColor = MaterialTheme.colorScheme.secondary
                            )
                        }

                        DownloadStatus.DOWNLOAD_FINISHED -> {
                            Box(
                                modifier = Modifier
                                    .clickable {
                                        // The local state and the stored status are reset before
                                        // deletion is requested. The icon therefore switches back
                                        // to download immediately, whatever the deletion call
                                        // does.
                                        downloadStatus.value = DownloadStatus.NOT_DOWNLOADED
                                        viewModel.updateDownload(item, DownloadStatus.NOT_DOWNLOADED)
                                        viewModel
                                            .deleteItemDownload(
                                                context,
                                                item,
                                                name,
                                                snackbarHostState = snackbarHostState
                                            )
                                    }
                                    .size(18.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Icon(
                                    imageVector = ImageVector.vectorResource(R.drawable.bin),
                                    contentDescription = "Delete Download",
                                    modifier = Modifier.fillMaxSize(),
                                    tint = LocalCustomColorPalette.current.iconTintColor
                                )
                            }
                        }

                        DownloadStatus.DOWNLOAD_PAUSED -> TODO()
                        DownloadStatus.DOWNLOAD_FAILED -> TODO()
                        DownloadStatus.DOWNLOAD_CANCELLED -> TODO()
                    }
                }

            }
        }
    }
}

/**
 * Returns true without asking on API levels above R (API 31 and up). At API 30 and below, it
 * returns true only if WRITE_EXTERNAL_STORAGE is currently granted.
 */
fun checkStoragePermission(context: Context): Boolean {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        // Above Android 11 the write permission is not checked
        return true
    }
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        return true
    }
    return false
}
