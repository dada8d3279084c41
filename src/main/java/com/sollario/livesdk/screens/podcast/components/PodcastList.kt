/*
 * Shows a podcast's episodes as a screen that switches between loading, error, empty and list
 * states, driven by a view model taken from the SDK container. On first composition it fetches
 * config and episodes, records the tab opening, and forwards the view model's shared flow to the
 * snackbar through ScreenEventCollector. A one-second ticker feeds playingItemTicker, which
 * updates currentPlayingItem, and its URL is passed to every episode row. The first podcast in the
 * list becomes the feed header and each later one becomes a row followed by a divider.
 */
package com.sollario.livesdk.screens.podcast.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.ui.shared.DisplayErrorUI
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.utilities.NetworkUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

@Composable
fun PodcastList(
    tabPosition: Int,
    podcastId: Long,
    name: String
) {
    val context = LocalContext.current
    // Wrapped in remember so the factory creates one view model for the life of this composition,
    // not a new one on each recomposition.
    val viewModel = remember {
        SollaRioSdk.sollaRioSdkContainer.podcastListViewModelFactory.create()
    }

    val snackbarHostState = remember { SnackbarHostState() }

    // Stays null until the LiveData delivers its first value, and while it is null nothing is
    // drawn inside the Box.
    val pagerState by viewModel.podcastListState.observeAsState()

    val coroutineScope = rememberCoroutineScope()

    // The constant key makes this run once on entering composition, and the three calls run one
    // after another in this order inside that single coroutine.
    LaunchedEffect(key1 = true) {
        viewModel.getConfig()
        viewModel.getPodcastEpisodes(podcastId)
        viewModel.trackOpeningTab(name, "com.sollario.feedEdition.podcastsScreen")
    }

    // Kept in its own effect because collecting a shared flow normally suspends for as long as it
    // stays active, so it must not sit in front of the loading calls above.
    LaunchedEffect(key1 = true) { viewModel.sharedFlow.collect(ScreenEventCollector(snackbarHostState)) }

    // Stays null until the ticker loop reports an item.
    val currentPlayingItem = remember { mutableStateOf<IAudioItem?>(null) }

    // Emits Unit every 1000 ms after a first 1000 ms delay; remember keeps a single channel across
    // recompositions.
    val ticker = remember { ticker(1000L, 1000L) }

    // Cancelling the channel when the composable leaves composition stops its producer, so the
    // ticks do not outlive the screen.
    DisposableEffect(ticker) {
        onDispose { ticker.cancel() }
    }

    // The scope from rememberCoroutineScope is cancelled when the composable leaves, which ends
    // the loop; because the key never changes, the loop starts only once.
    LaunchedEffect(key1 = coroutineScope) {
        coroutineScope.launch(Dispatchers.Main) {
            playingItemTicker(ticker, currentPlayingItem)
        }
    }

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(
            Modifier
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                pagerState?.let { value ->
                    when {
                        // The branch order sets priority: loading beats error, error beats an
                        // empty list, and only a non-empty list reaches the rows.
                        value.isLoading -> CircularProgressIndicator(
                            modifier = Modifier.align(
                                Alignment.Center
                            )
                        )

                        value.error.isNotEmpty() -> {
                            // The retry UI appears only when offline; with a connection the raw
                            // error text is shown instead.
                            if (!NetworkUtils.isConnected(context)) {
                                DisplayErrorUI {
                                    coroutineScope.launch {
                                        when {
                                            // Connectivity is checked again at tap time: if still
                                            // offline a translated snackbar appears, otherwise
                                            // config is fetched only if it is missing and then the
                                            // episodes are reloaded.
                                            !NetworkUtils.isConnected(context) -> {
                                                val translatedTextString =
                                                    context.getString(R.string.ps_offline_message_title)
                                                snackbarHostState.showSnackbar(
                                                    TranslateString.getTranslation(translatedTextString)
                                                )
                                            }

                                            else -> {
                                                if (viewModel.appConfig == null) {
                                                    viewModel.getConfig()
                                                }
                                                viewModel.getPodcastEpisodes(podcastId)
                                            }
                                        }
                                    }
                                }
                            } else
                                Text(text = "Error: ${value.error}")
                        }

                        value.podcasts.isEmpty() -> {
                            Text(text = TranslateString.getTranslation(stringResource(R.string.ps_goneWrong)))
                        }

                        else -> {
                            LazyColumn {

                                // Set from the first podcast before the lazy items run, so rows
                                // get the image URL even if item 0 has not been composed yet; with
                                // [A, B, C], B and C receive A's imageUrl, or "" when it is null.
                                var podcastImageUrl = value.podcasts.firstOrNull()?.imageUrl

                                itemsIndexed(value.podcasts) { index, item ->

                                    if (index == 0) {
                                        PodcastFeedHeader(item = item)
                                        podcastImageUrl = item.imageUrl

                                    } else {
                                        PodcastListItem(
                                            viewModel = viewModel,
                                            item = item,
                                            name = name,
                                            podcastImageUrl = podcastImageUrl ?: "",
                                            currentlyPlayingItemUrl = (currentPlayingItem.value as? AudioItem)?.url,
                                            snackbarHostState = snackbarHostState
                                        )

                                        // Dividers follow rows only, never the header.
                                        HorizontalDivider(
                                            Modifier.padding(start = 16.dp, end = 16.dp),
                                            thickness = 2.dp,
                                            color = LocalCustomColorPalette.current.dividerColor
                                        )
                                    }
                                }
                            }

                            val current = pagerState
                            if (current != null && current.isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(
                                        Alignment.Center
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
