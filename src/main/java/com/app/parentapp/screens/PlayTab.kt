/*
 * Builds the Play tab: it waits until the app config is fetched, asks the view model for its media
 * sections, then shows a tab row above a horizontal pager with one page per section. The tabs and
 * the pager share a selected index: a tab click scrolls the pager, and a page change in the pager
 * writes the index back. Each page picks its content from its section kind (podcast, puzzles, web
 * view or video list), and the podcast, web view and video pages switch to an error view while the
 * network is down. The tab indicator is a thin bar sized to the measured width of the selected
 * tab's text, and bookmarking a video shows a snackbar that offers an undo.
 */
package com.app.parentapp.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.app.parentapp.R
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.play.MediaItems
import com.sollario.livesdk.screens.play.VideoWebview
import com.sollario.livesdk.screens.play.VideoList
import com.sollario.livesdk.screens.podcast.PodcastScreen
import com.sollario.livesdk.screens.puzzles.PuzzlerPuzzlesScreen
import com.sollario.livesdk.screens.puzzles.PuzzlesScreen
import com.sollario.livesdk.ui.shared.CustomScrollableTabRow
import com.sollario.livesdk.ui.shared.DisplayErrorUI
import com.sollario.livesdk.ui.shared.TabRowDefaults.tabIndicatorOffsetCustom
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.ConnectionState
import com.sollario.livesdk.util.NetworkConnectivity
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.PlayScreenViewModel
import com.sollario.utilities.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PlayScreen(navController: NavHostController) {
    // The view model comes from the SDK container's factory and is remembered, so recompositions
    // reuse one instance instead of creating a new one each time.
    val model = remember { SollaRioSdk.sollaRioSdkContainer.playScreenViewModelFactory.create() }
    val appConfigFetched by model.appConfigFetched.collectAsState()


    // Keyed on the fetched flag, so the effect restarts whenever the flag changes; media items are
    // requested only once it is true, so no load starts before config exists.
    LaunchedEffect(key1 = appConfigFetched) {
        if (appConfigFetched) {
            model.getMediaItems()
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Starts at 0 to match the pager's initial page; TopTabs reads it to highlight the tab.
    val selected = remember { mutableIntStateOf(0) }
    val sectionItems by model.sectionsList.observeAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // The page count is a lambda read on demand, so the pager starts with 0 pages and grows when
    // the sections LiveData delivers a list; a null list counts as 0.
    val pagerState = rememberPagerState(0, pageCount = { sectionItems?.size ?: 0 })

    // Mirrors swipes into the shared index: each time currentPage changes, the tab row gets the
    // new page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            selected.intValue = page
        }
    }


    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) { data -> Snackbar(snackbarData = data) } }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding())
        ) {
            // The spinner in the else branch stays up until the fetched flag is true and a config
            // object exists.
            if (appConfigFetched && model.appConfig != null) {
                // Reads the config once into a local so the block below works with one non-null
                // value; if it is null here, the column is left empty.
                val config = model.appConfig ?: return@Column
                Column {
                    // A null or empty section list renders nothing under the config check, not
                    // even the divider.
                    if(!sectionItems.isNullOrEmpty()){
                            if((sectionItems?.size ?: 0) > 1){
                                // With a single section no tabs are shown. A click sets the index
                                // at once for immediate highlighting, then animates the pager; the
                                // snapshotFlow collector later writes the same index again.
                                TopTabs(sectionItems?.toList() ?: emptyList(), config, model, selected.intValue) {
                                    selected.intValue = it
                                    coroutineScope.launch {
                                        pagerState.animateScrollToPage(it)
                                    }
                                }
                            }


                        // Divider
                        Spacer(
                            Modifier
                                .fillMaxWidth()   // Fill the full width of the screen
                                .height(1.dp)     // Set the thickness of the line
                                .background(LocalCustomColorPalette.current.dividerColor) // Set the color of the line
                        )

                        // The fallback list is never used, because the check above guarantees a
                        // non-empty list, and it is the same list that sized the pager.
                        Pager(sectionItems ?: emptyList(), pagerState, config, navController, model, snackbarHostState)
                    }
                }
            } else {
                Box(Modifier.fillMaxSize()) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Pager(list: List<MediaItems>, state : PagerState, config : AppConfig,
                  controller: NavHostController, model: PlayScreenViewModel, snackbarHostState: SnackbarHostState? = null) {
    // Video pages show entries from this page cache; isLoading decides whether a spinner replaces
    // them.
    val pageCache by model.mPageCacheLiveData.observeAsState()
    val isLoading = model.isLoading.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Manage connection state
    var hasNetworkConnection by remember { mutableStateOf(NetworkUtils.isConnected(context)) }

    // Any state other than Available counts as offline, so the network-bound pages switch to the
    // error view.
    NetworkConnectivity { connectionState ->
        hasNetworkConnection = connectionState is ConnectionState.Available
    }

    // The index is in range because the pager's count and this list both come from the same
    // section list.
    HorizontalPager(state = state) { index->
        when (list[index]) {
            MediaItems.PODCAST -> {
                LaunchedEffect(true) {
                }
                if(hasNetworkConnection){
                    // The viewer route is the base route followed by the show, title and image URL
                    // as three slash-separated segments, inserted as given.
                    PodcastScreen {show,showTitle, imageUrl->
                        controller.navigate(route = Screens.PodcastViewer.route+"/"+show+"/"+showTitle+"/"+imageUrl)
                    }
                } else {
                    // The secondary-font flag is false unless every link in the config chain is
                    // present and set to true.
                    val isSecondaryFontEnabled = config.app?.theme?.themesettings?.useSecondaryFont == true
                    DisplayErrorUI(useSecondaryFont = isSecondaryFontEnabled)
                }
            }
            MediaItems.PUZZLE -> {
                puzzlePage(config, controller)
            }
            MediaItems.WEBVIEW -> {
                // Takes the first media entry whose type matches the web view type, ignoring case;
                // entries may be null.
                val webItem = config.media?.find{ mediaItem ->
                    mediaItem?.type.equals(MediaItems.WEBVIEW.type, true)
                }
                if(hasNetworkConnection){
                    // A missing or blank URL renders an empty page rather than the error view.
                    webItem?.value?.takeIf { it.isNotBlank() }?.let {
                        // Keying on the URL makes a changed URL compose a new web view instead of
                        // reusing the one holding the old page.
                        key(it) {
                            VideoWebview(Modifier, true, it)
                        }
                    }
                } else {
                    val isSecondaryFontEnabled = config.app?.theme?.themesettings?.useSecondaryFont == true
                    DisplayErrorUI(useSecondaryFont = isSecondaryFontEnabled)
                }

            }
            MediaItems.VIDEO -> {
                // Runs each time this page enters composition, so the tracking event fires per
                // visit rather than once per screen.
                LaunchedEffect(true) {
                    model.trackVideoScreenEvent(config = config)
                }

                if(hasNetworkConnection){
                    if (isLoading.value) {
                        Box(Modifier.fillMaxSize()) {
                            CircularProgressIndicator(Modifier.align(Alignment.Center))
                        }
                    } else {
                        // Only the first value the cache map yields is shown; a null or empty
                        // cache leaves the page blank.
                        pageCache?.values?.toList()?.firstOrNull()?.let { item ->
                            VideoList(model, controller, item, { _ ->
                            }, {
                                // Share is reported with the video media kind, so the view model
                                // can tell it apart from other sections.
                                model.pressedShare(it, context, MediaItems.VIDEO)
                            }, { card, action ->
                                bookMarkVideo(context, card, snackbarHostState, coroutineScope, model, action)
                            })
                        }
                    }

                } else {
                    val isSecondaryFontEnabled = config.app?.theme?.themesettings?.useSecondaryFont == true
                    DisplayErrorUI(useSecondaryFont = isSecondaryFontEnabled)
                }
            }
            else -> {}
        }
    }
}

@Composable
private fun puzzlePage(config: AppConfig, controller: NavHostController) {
    // Order of choice: a puzzler URL wins; otherwise an app GUID gives the web view puzzle screen,
    // then puzzle values give the native puzzle list, and anything else also falls back to the web
    // view screen.
    if (config.app?.puzzlerurl?.isNotEmpty() == true) {
        // Each branch remembers its own view model from the container, and its tracking effect
        // runs once per entry into composition.
        val viewModel = remember { SollaRioSdk.sollaRioSdkContainer.puzzlerPuzzlesViewModelFactory.create() }
        LaunchedEffect(Unit) {
            viewModel.trackPuzzleScreenEvent()
        }
        PuzzlerPuzzlesScreen(config.app?.puzzlerurl ?: "", viewModel, controller)
    }else {
        val puzzlesViewModel = remember { SollaRioSdk.sollaRioSdkContainer.puzzlesViewModelFactory.create() }
        LaunchedEffect(Unit) {
            puzzlesViewModel.trackPuzzleScreenEvent()
        }
        // If puzzleappguid is not empty, show the webview puzzle screen, else the puzzles screen
        if (config.app?.puzzleappguid?.isNotEmpty() == true) {
            WebviewPuzzleScreen(config, controller)
        } else if (config.app?.puzzlerurl?.isNotEmpty() == true || config.puzzles?.value?.isNotEmpty() == true) {
            PuzzlesScreen(config,config.puzzles?.value ?: config.app?.puzzlerurl ?: "",puzzlesViewModel, controller)
        } else {
            WebviewPuzzleScreen(config, controller)
        }
    }
}

@Composable
private fun TopTabs(list: List<MediaItems>, config: AppConfig,model: PlayScreenViewModel, selectedPage: Int, tabSelected: (Int) -> Unit) {
    // One width state per tab, filled in when each tab's text is laid out; the indicator reads
    // these states, so it redraws once the widths arrive.
    val textWidths = remember { list.map { mutableFloatStateOf(0f) } }

    var backGroundColor = MaterialTheme.colorScheme.background
    var textColor = LocalCustomColorPalette.current.textColor
    var canvasColor = MaterialTheme.colorScheme.primary
    val isDarkTheme = isSystemInDarkTheme()
    // Inverted ribbon colours apply only in light theme when the config flag is set; dark theme
    // always keeps the default background, text and indicator colours.
    if (!isDarkTheme) {
        // If not in dark theme, apply inverted colors based on app theme settings
        if (config.app?.theme?.useinvertedribboncolors == true) {
            backGroundColor = MaterialTheme.colorScheme.primary
            textColor = LocalCustomColorPalette.current.inverseTextColor
            canvasColor = Color.White
        }
    }





    val tm = Util()
    val configuration = LocalConfiguration.current
    // Phones get the Material scrollable row and tablets the SDK's custom row; both draw the same
    // tabs and indicator and differ only in the indicator offset modifier.
    if(!tm.isTabletDevice(configuration)){
        ScrollableTabRow(
            selectedTabIndex = selectedPage,
            modifier = Modifier.fillMaxWidth().height(35.dp),
            containerColor = backGroundColor,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                SetupTabsIndicator(
                    selectedPage, textWidths, canvasColor,
                    Modifier.tabIndicatorOffset(tabPositions[selectedPage])
                )
            }
        ) {
            SetupTabs(list, selectedPage, tabSelected, config, textColor, textWidths)
        }
    } else {

        CustomScrollableTabRow(
            selectedTabIndex = selectedPage,
            modifier = Modifier.fillMaxWidth().height(35.dp),
            containerColor = backGroundColor,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                SetupTabsIndicator(
                    selectedPage, textWidths, canvasColor,
                    Modifier.tabIndicatorOffsetCustom(tabPositions[selectedPage])
                )
            }
        ) {
            SetupTabs(list, selectedPage, tabSelected, config, textColor, textWidths)
        }
    }
}

@Composable
private fun SetupTabs(list: List<MediaItems>, selectedPage: Int, tabSelected: (Int) -> Unit, config: AppConfig, textColor: Color, textWidths: List<MutableFloatState>) {
    list.forEachIndexed { index, tabItem ->
        val selected = selectedPage == index
        Tab(
            selected = selected,
            onClick = { tabSelected(index) },
            modifier = Modifier.fillMaxWidth(),
            text = {
                val textWeight = when {
                    selectedPage == index -> FontWeight.Bold
                    else -> FontWeight.Normal
                }
                Text(
                    text = tabItem.dynamicName,
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        textWidths[index].value = coordinates.size.width.toFloat()
                    },
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight= textWeight,
                    style = if(config.app?.theme?.ribbontheme?.useSecondaryFont == true){
                        MaterialTheme.typography.labelLarge
                    } else {
                        MaterialTheme.typography.titleMedium
                    }
                )
            }
        )
    }
}

@Composable
private fun SetupTabsIndicator(selectedPage: Int, textWidths: List<MutableFloatState>, color: Color, modifier: Modifier) {
    Canvas(modifier = modifier) {
        // Worked example at density 2: the bar is 4 px tall; with a tab 120 px wide and text 80 px
        // wide, offsetX is (120 − 80) / 2 = 20, and the bar's top sits 13 + 4 px above the canvas
        // bottom.
        val pillHeight = 2.dp.toPx()
        // Before the text is measured this is 0, so a zero-width bar is drawn and nothing shows
        // until layout fills in the width.
        val textWidth = textWidths[selectedPage].value
        val offsetX = (size.width - textWidth) / 2 // Centered below the text
        drawRect(
            color = color,
            topLeft = Offset(offsetX, size.height - 6.5.dp.toPx() - pillHeight),
            size = Size(textWidth, pillHeight)
        )
    }
}


/**
 * When hasAccess is true for video, no bookmark change is made and a MYACCOUNT action event is
 * sent instead; otherwise the bookmark is toggled at once and a snackbar offers to undo it.
 */
fun bookMarkVideo(context: Context, card: ArticleCardData, snackbarHostState: SnackbarHostState?, coroutineScope: CoroutineScope, viewModel: PlayScreenViewModel, cancelBookmarkAction: () -> Unit) {

    // The card is serialized before the status change, so the JSON reflects the card as it was
    // passed in.
    val cardJson : String = Gson().toJson(card)

    if(viewModel.hasAccess(MediaItems.VIDEO)){
        ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
    } else {
        viewModel.changeArticleBookmarkStatus(card, "VIDEO", cardJson)
        coroutineScope.launch {
            // A true isBookmarked picks the bookmarking text; false or null picks the removing
            // text. Both are resource strings run through the translation lookup.
            val message =  if(card.isBookmarked == true){
                TranslateString.getTranslation(context.getString(R.string.ps_play_bookmarking_video))
            } else {
                TranslateString.getTranslation(context.getString(R.string.ps_play_removing_bookmark))
            }
            // A null translation or a null snackbar host leaves the result null, so no undo can
            // follow; otherwise this suspends until the snackbar is dismissed or its action is
            // pressed.
            val result = message?.let { snackbarHostState?.showSnackbar(message = it, actionLabel = context.getString(R.string.snackbar_action_undo)) }
            // Revert the bookmark change when the snackbar action is performed
            if(result == SnackbarResult.ActionPerformed){
                // On undo, the caller's callback runs first, then the status change is sent again
                // for the same card, this time with an empty JSON string.
                cancelBookmarkAction()
                viewModel.changeArticleBookmarkStatus(card, "VIDEO", "")
            }
        }
    }

}
