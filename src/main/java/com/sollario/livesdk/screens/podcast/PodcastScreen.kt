/*
 * Shows podcasts as a row of tabs above a horizontal pager, with a spinner while data loads. A
 * view model from the SDK container is created once and asked for its data. Its shared flow is
 * watched for episode navigation events, which go to the caller's callback. The tab index and the
 * pager stay in step both ways: a new tab index scrolls the pager, and the pager's settled page is
 * written back into the index. The kind of tab row depends on whether the device counts as a
 * tablet, but both draw their tabs through SetupTabs.
 */
package com.sollario.livesdk.screens.podcast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.model.Podcast
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.podcast.components.PodcastPager
import com.sollario.livesdk.ui.shared.CustomScrollableTabRow
import com.sollario.livesdk.ui.shared.CustomTab
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PodcastScreen(onEpisodeClick: (Long, String, String) -> Unit) {
    // remember keeps one view model across recompositions instead of calling the factory again on
    // each one.
    val podcastViewerViewModel = remember { SollaRioSdk.sollaRioSdkContainer.podcastViewerViewModelFactory.create() }
    // A constant key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        podcastViewerViewModel.getPodcastData()
    }
    LaunchedEffect(true) {
        // collect suspends for as long as the screen stays in composition, and event types other
        // than NavigateToEpisode are ignored.
        podcastViewerViewModel.sharedFlow.collect { event ->
            if (event is ScreenEvents.NavigateToEpisode) {
                onEpisodeClick(event.episodeId, event.title, event.url)
            }
        }
    }
    // This is a State, so each read of value below makes the composition recompose when the loaded
    // data changes.
    val podcastViewerState = podcastViewerViewModel.podcastViewerState

    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        val selectedTab = remember { mutableIntStateOf(0) }
        // The page count is a lambda that reads the current list size, so pages appear once the
        // data arrives without recreating the pager state.
        val pagerState = rememberPagerState(pageCount = { podcastViewerState.value.podcasts.size })
        // This restarts whenever the index changes, and it also runs at start with index 0. When
        // the pager writes back the page it already shows, the key stays the same, so the two
        // effects do not trigger each other.
        LaunchedEffect(selectedTab.intValue) {
            pagerState.animateScrollToPage(selectedTab.intValue)
        }
        // Keep the selected tab in step with pages swiped in the pager
        LaunchedEffect(key1 = pagerState) {
            snapshotFlow { pagerState.settledPage }.collect { page ->
                selectedTab.intValue = page
            }
        }
        val coroutineScope = rememberCoroutineScope()
        val util = Util()
        // Phones get the Material3 row and tablets get the custom row. Both use zero edge padding
        // and no indicator or divider.
        if (!util.isTabletDevice(LocalConfiguration.current)) {
            ScrollableTabRow(
                selectedTabIndex = selectedTab.intValue,
                modifier = Modifier.wrapContentHeight(),
                containerColor = LocalCustomColorPalette.current.transparentColor,
                edgePadding = 0.dp,
                indicator = {},
                divider = {}
            ) {
                SetupTabs(
                    podcastViewerState,
                    selectedTab.intValue,
                    coroutineScope,
                    pagerState
                )
            }
        } else {
            CustomScrollableTabRow(
                selectedTab.intValue,
                Modifier.wrapContentHeight(),
                LocalCustomColorPalette.current.transparentColor,
                edgePadding = 0.dp,
                indicator = {},
                divider = {}
            ) {
                SetupTabs(podcastViewerState, selectedTab.intValue, coroutineScope, pagerState)
            }
        }

        // This check is separate from the list check below, so the spinner and the pager can both
        // show while a reload runs over data that is already there.
        if(podcastViewerState.value.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }

        if(podcastViewerState.value.podcasts.isNotEmpty()) {
            PodcastPager(
                pagerState,
                podcastViewerState.value.podcasts,
                podcastViewerState.value.podcasts[selectedTab.intValue].name
            )
        }
    }
}

@Composable
private fun SetupTabs(podcastViewerState: State<PodcastViewerState>, currentSelectedTab: Int,
              coroutineScope: CoroutineScope, pagerState: PagerState) {
    // Which tab is highlighted depends on the index the caller passes in.
    var selectedTabIndex1 = currentSelectedTab
    val podcasts: List<Podcast> = podcastViewerState.value.podcasts

    // Tabs are drawn only for two or more podcasts. With one podcast or none, the tab row is
    // empty.
    if(podcasts.size > 1) {
        podcasts.forEachIndexed { index, it ->
            CustomTab(
                selected = index == selectedTabIndex1,
                index = index,
                tabName = it.name,
                { _ ->
                    coroutineScope.launch {
                        selectedTabIndex1 = index
                        // Scrolling the pager also updates the highlighted tab, because the
                        // pager's settled page is copied back into the selected tab.
                        pagerState.animateScrollToPage(index)
                    }
                }
            )
        }
    }
}
