/*
 * Shows podcast sections as a row of pill-shaped tabs above a horizontal pager, with one page of
 * episodes per section. The view model's section list sets both the tab labels and the page count.
 * The selected tab index is shared state with two writers: a tab click sets it and then scrolls
 * the pager to match, and a collector copies the pager's current page back into it after swipes.
 * Each page asks the view model to fetch its own feed and lists the episodes stored under its
 * index.
 */
package com.sollario.livesdk.podcast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.screens.podcast.components.PodcastFeedHeader
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun NewPodcastScreen(appConfig: AppConfig) {
    // Instantiate your ViewModel
    val viewModel = remember { PodcastViewModel(appConfig) }
    // Holds the latest emission of the section list and is null until the LiveData first emits.
    val podcastsSections = viewModel.podcastList.observeAsState()
    // Starts on the first tab. Tab clicks and the pager collector below both write it, so the two
    // controls stay in step.
    val selectedTabIndexState = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // The page count is read from the section list inside this lambda, so it follows the latest
    // emission rather than a copy taken once.
    val pagerState = rememberPagerState {
        podcastsSections.value!!.size
    }

    // Keyed on pagerState so the collector starts once. snapshotFlow emits whenever currentPage
    // changes, so swiping from page 0 to page 2 sets the tab index to 2.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            selectedTabIndexState.intValue = page
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The indicator and divider are empty, so the only sign of selection is each tab's pill
        // background and text colour.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndexState.intValue,
            modifier = Modifier.wrapContentHeight(),
            contentColor = LocalCustomColorPalette.current.transparentColor,
            edgePadding = 0.dp,
            indicator = {},
            divider = {}
        ) {
            podcastsSections.value?.forEachIndexed { index, item ->
                val isSelected = index == selectedTabIndexState.intValue
                val backgroundColor = if (selectedTabIndexState.intValue == index)
                    MaterialTheme.colorScheme.primary
                else
                    LocalCustomColorPalette.current.tertiaryColor
                // Modifier order matters. The outer padding sits outside the background as spacing
                // between pills, and the inner 5dp padding sits inside it. The 50dp height
                // includes 10dp above and below, which leaves a 30dp pill.
                val tabModifier = Modifier
                    .height(50.dp)
                    .padding(horizontal = 5.dp, vertical = 10.dp)
                    .background(
                        backgroundColor,
                        shape = RoundedCornerShape(50)
                    )
                    .padding(5.dp)

                Tab(
                    selected = isSelected,
                    modifier = tabModifier,
                    onClick = {
                        scope.launch {
                            // Setting the index first changes the highlight straight away. During
                            // the scroll, the pager collector then writes currentPage as it
                            // changes and ends on this index.
                            selectedTabIndexState.intValue = index
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        item?.let {
                            // Selected pills use the inverse text colour to contrast with the
                            // primary background.
                            val textColor = if (selectedTabIndexState.intValue == index) {
                                LocalCustomColorPalette.current.inverseTextColor
                            } else {
                                LocalCustomColorPalette.current.textColor
                            }
                            Text(
                                text = item.name!!,
                                color = textColor,
                                fontSize = 14.sp,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                )
            }
        }

        // Each page is composed with its own index, which is also the key into the episode data.
        HorizontalPager(
            state = pagerState,
            ) { page ->
            PodcastPage(page, viewModel)
        }
    }
}

/**
 * Renders one section page, fetching its feed and showing the first episode as a header.
 */
@Composable
fun PodcastPage(pageIndex: Int, viewModel: PodcastViewModel) {
    val context = LocalContext.current
    Text(
        text = pageIndex.toString(),
        style = MaterialTheme.typography.bodyMedium
    )
    // A constant key means the fetch runs when the page enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        viewModel.fetchFeed(pageIndex, context)
    }
    val podcastEpisodes = viewModel.podcastEpisode.observeAsState()
    val model = remember { SollaRioSdk.sollaRioSdkContainer.podcastListViewModelFactory.create() }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn {
            var podcastImageUrl: String? = ""
            // Episodes are looked up by page index. Before they load, the list is empty and the
            // column shows nothing.
            val items = podcastEpisodes.value?.get(pageIndex) ?: emptyList()
            itemsIndexed(items = items, itemContent = { index, item ->
                if (index == 0) {
                    PodcastFeedHeader(item = item)
                    podcastImageUrl = item.imageUrl
                }

            })
            }

        }

    }
