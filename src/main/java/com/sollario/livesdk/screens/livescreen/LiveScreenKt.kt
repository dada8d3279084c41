/*
 * Renders a section front: a row of section tabs, an optional row of subsection tabs, and a
 * horizontal pager in which each page lists the cards for one section or subsection feed.
 * LiveScreen creates the view model from the SDK container and loads sections when no subsection
 * map is cached. Two collectors on the pager's current page keep the tab selections and the
 * current feed guid in step with swipes, and tab clicks scroll the pager to a page number the view
 * model computes. Page fetches articles for its feed guid and reads them from the view model's
 * page cache, keyed by that guid; it also refreshes on pull, on resume after a pause, and on tab
 * switching when the app config asks for it. HandleCards picks a card composable for each cached
 * entry by its cardType string, then adds dividers and gaps. bookmarkArticle and bookMarkVideo
 * toggle a bookmark and show a snackbar whose action toggles it back.
 */
package com.sollario.livesdk.screens.livescreen

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.appconfig.SectionFrontTheme
import com.sollario.livesdk.bus.TopicSelectorEventBus
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.play.VideoWebViewPool
import com.sollario.livesdk.ui.cards.AdvertCard
import com.sollario.livesdk.ui.cards.AuthorArticleCard
import com.sollario.livesdk.ui.cards.LongAuthorFocusedLongArticleCard
import com.sollario.livesdk.ui.cards.EmptyArticleCard
import com.sollario.livesdk.ui.cards.EmptyVerticalSideBySide
import com.sollario.livesdk.ui.cards.LargeArticleCardCentered
import com.sollario.livesdk.ui.cards.LargeArticleCard
import com.sollario.livesdk.ui.cards.LargeVideoCard
import com.sollario.livesdk.ui.cards.ListArticleCard
import com.sollario.livesdk.ui.cards.LongArticleCard
import com.sollario.livesdk.ui.cards.LongAuthorArticleCard
import com.sollario.livesdk.ui.cards.SectionColumnAuthorCard
import com.sollario.livesdk.ui.cards.SectionColumnCard
import com.sollario.livesdk.ui.cards.SectionInfo
import com.sollario.livesdk.ui.cards.SectionGridCard
import com.sollario.livesdk.ui.cards.SectionRowCard
import com.sollario.livesdk.ui.cards.VerticalSideBySide
import com.sollario.livesdk.ui.cards.WebViewCard
import com.sollario.livesdk.ui.shared.AdViewModel
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.ui.theme.LocalSectionFrontTheme
import com.sollario.livesdk.util.ComposableLifecycle
import com.sollario.livesdk.util.ConnectionState
import com.sollario.livesdk.util.NetworkConnectivity
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.CardsToRender
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import com.sollario.utilities.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the whole section front, but composes nothing visible until loadedSections emits true.
 * selectedItem is reached only through the view model's shared flow and LiveScreenEventCollector,
 * never called here directly. The starting page comes from optionalSectionIndex and
 * optionalSubsectionIndex, which take effect only when both are non-null, or else from the section
 * and subsection names passed to scrollToInitialSection.
 */
@Composable
fun LiveScreen(
    selectedItem: (uniqueId: String, partner: String, feedGuid: String, index: Int, section: Int, subsection: Int, sectionName: String, category: String, isPremium: Boolean) -> Unit,
    topicSelector: () -> Unit,
    navigateToScreen: (String) -> Unit,
    sectionName: String? = null,
    subSectionName:String? = null,
    optionalSectionIndex: Int? = null,
    optionalSubsectionIndex: Int? = null,


) {
    // Screen width and orientation come from the current configuration, so a rotation recomposes
    // the screen with new values for the tablet flag and the side padding.
    val configuration = LocalConfiguration.current
    // The threshold is inclusive here: a 640dp-wide screen counts as a tablet when sections are
    // loaded from config.
    val istablet = configuration.screenWidthDp.dp >= 640.dp
    // Landscape gets 220dp on each side whatever the width. In portrait only widths strictly above
    // 640 get 64dp, so a 640dp portrait screen counts as a tablet above but still gets no padding.
    val paddingValue = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        220.dp
    }  else{
        if (configuration.screenWidthDp > 640) 64.dp else 0.dp
    }
    
    // With no keys, the view model is created once when the screen enters composition and is then
    // reused on every recomposition.
    val model = remember {
        // Get viewModel from DI container
        SollaRioSdk.sollaRioSdkContainer.liveScreenViewModelFactory.create()
    }
    


    // Observed for two reasons: listOfSubsections stays null until this LiveData has emitted, and
    // the derived state re-evaluates when it changes.
    val subsections by model.subSectionsMapLiveData.observeAsState()
    // Read on every recomposition. A null config leaves sectionFrontTheme null, and the cards then
    // fall back to palette colours and a 3dp divider.
    val appConfig = model.getAppConfigFromModel()
    val sectionFrontTheme: SectionFrontTheme? = appConfig?.app?.theme?.sectionFrontTheme

    // Using rememberSaveable instead of remember to save state across recreations
    val sectionIndex = rememberSaveable {
        mutableIntStateOf(
            optionalSectionIndex ?: 0
        )
    }
    // Starts at optionalSubsectionIndex or 0. The pager's section collector and the subsection tab
    // clicks both write to it.
    val subSectionIndex = rememberSaveable {
        mutableIntStateOf(
            optionalSubsectionIndex ?: 0
        )
    } // Use subsection index from args
    // Set to the current section index each time the page changes. It is also handed to the
    // section collector, which shares the same holder.
    val previousSectionIndex = rememberSaveable { mutableIntStateOf(0) }
    // Re-evaluates when the subsections map or sectionIndex changes. It asks the view model for
    // the section at that index and drops null entries. Before the map has emitted, or for a
    // section with no subsections, the result is null or empty and no subsection row is drawn.
    val listOfSubsections: List<DataItem>? by remember {
        derivedStateOf {
            if (subsections != null) {
                model.getSubSectionsItemBasedOnIndex(sectionIndex.intValue)?.subSections?.filterNotNull()
            } else {
                null
            }
        }
    }
    // One snackbar host for the screen. Every page and card receives it, so bookmark messages from
    // any card appear in this Scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // The view model's own scope, used here only as the key of the topic-selector effect.
    val scope = remember { model.viewModelScope }
    // Starts as "Swipe" and becomes "Tab" whenever a section or subsection tab is clicked.
    val navTypeForAnalytics = remember { mutableStateOf("Swipe") }

    // Holds the connectivity at first composition. The NetworkConnectivity callback below updates
    // it afterwards.
    val hasNetworkConnection = remember {
        mutableStateOf(
            NetworkUtils.isConnected(
                context
            )
        )
    }

    val timestampState = remember { model.timeStampSinceLastRefresh }
    // sectionsList feeds the initial-scroll effect, and loadedSections gates drawing of the whole
    // screen.
    val sectionsList = model.sectionsList.observeAsState()
    val loadedSections = model.loadedSections.observeAsState()

    // collect suspends for as long as the effect lives. Every topic-selector update reloads the
    // sections from config, using the tablet flag from the latest composition that started the
    // effect.
    LaunchedEffect(key1 = scope) {
        TopicSelectorEventBus.topicSelectorUpdateEvents().collect {
            model.getSectionsFromConfig(context, istablet)
        }
    }


    // Keyed on a constant, so it runs each time the screen enters composition. Sections are
    // fetched only when the subsection map is null or empty, so returning to the screen reuses
    // sections already held by the view model. The archive screen event is tracked on every entry.
    LaunchedEffect(key1 = true) {
        model.loadLastRefreshTime()
        if( model.subSectionsMapLiveData.value.isNullOrEmpty()) {
            model.getSectionsFromConfig(context, istablet)
        }
        model.trackArchiveScreenEvent()
    }

    // Stays 0 until the LiveData emits. The pager reads it through a lambda, so the page count
    // grows without recreating the pager state.
    val pageCount = model.pageCount.observeAsState(0)

    
    // Runs for the screen's lifetime in composition. The collector turns the view model's events
    // into calls on selectedItem.
    LaunchedEffect(key1 = true) {
        model.sharedFlow.collect(LiveScreenEventCollector(selectedItem, model))
    }

    // The remember keys make this recompute once sections load or the requested indexes change.
    // For example, with indexes 2 and 1 and sections loaded, the value is the page number of
    // subsection 1 of section 2; otherwise it is the last stored page index, or 0.
    val pageIndexState = remember(loadedSections.value, optionalSectionIndex, optionalSubsectionIndex) {
        if (optionalSectionIndex != null && optionalSubsectionIndex != null && loadedSections.value == true) {
            // Calculate page number for the requested section and subsection
            model.calculatePageNumberForSectionTab(optionalSectionIndex)
            // This subsection page number is the value of the branch and becomes the pager's
            // initial page.
            model.calculatePageNumberForSubSectionTab(optionalSectionIndex, optionalSubsectionIndex)
        } else {
            // Initialize with last page index to restore scroll position
            model.lastPageIndex.value ?: 0
        }
    }
    
    

    // initialPage is used only when the pager state is first created. A later change in
    // pageIndexState does not move the pager, so the effects below scroll it explicitly.
    val pagerState: PagerState = rememberPagerState(
        initialPage = pageIndexState,
        initialPageOffsetFraction = 0f,
        pageCount = { pageCount.value }
    )

    // Track page changes for section/subsection tracking
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once and again on each change. This collector
        // reports the indexes already held in state rather than deriving them from the page
        // number.
        snapshotFlow { pagerState.currentPage }.collect {
            // Use saved section/subsection state instead of recalculating
            val currentSectionIndex = sectionIndex.intValue
            val currentSubSectionIndex = subSectionIndex.intValue

            // Records the section reported with this page change, in the same holder the section
            // collector receives.
            previousSectionIndex.intValue = currentSectionIndex
            model.trackPageChange(currentSectionIndex, currentSubSectionIndex)
            // Stores the feed guid of the section for the new page in a shared object, so code
            // outside this composable can read the guid of the page on screen. It is null when the
            // page maps to no section.
            SectionInfo.currentFeedGuid = model.getSectionAndSubSectionForPageIndex(it).first?.feedguid
        }
    }

    // The section and subsection rows follow the page shown.
    LaunchedEffect(pagerState) {
        // The collector writes both the section and the subsection index from the page number, so
        // the two tab rows move together after a swipe.
        snapshotFlow { pagerState.currentPage }.collect(LiveScreenSectionCollector(model, sectionIndex, subSectionIndex, previousSectionIndex))
    }

    // Every connectivity change updates the flag: Available sets true, and any other state sets
    // false.
    NetworkConnectivity {
        val hasNetwork = it is ConnectionState.Available
        hasNetworkConnection.value = hasNetwork

    }

    // Scope of this composition, used for tab-click scrolls and bookmark snackbars so they are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Once sections are loaded and both indexes are given, the target subsection page is stored as
    // the last page index. A later composition that restores from lastPageIndex then lands on the
    // same page.
    LaunchedEffect(key1 = loadedSections.value, key2 = optionalSectionIndex, key3 = optionalSubsectionIndex) {
        if (loadedSections.value == true && optionalSectionIndex != null && optionalSubsectionIndex != null) {
            val pageNumber = model.calculatePageNumberForSubSectionTab(optionalSectionIndex, optionalSubsectionIndex)
            model.setLastPageIndex(pageNumber)
        }
    }

    // Until sections are loaded this composes nothing, so the pager and the tabs never see an
    // empty section list.
    if (loadedSections.value == true) {
        CompositionLocalProvider(LocalSectionFrontTheme provides sectionFrontTheme) {
            // Runs when the sections list or the requested names change. If both indexes are given
            // and the list is non-empty, it jumps straight to their page. It then lets
            // scrollToInitialSection resolve the names against the non-null sections.
            LaunchedEffect(key1 = sectionsList.value, key2 = sectionName, key3 = subSectionName) {
                if (!sectionsList.value.isNullOrEmpty() && optionalSectionIndex != null && optionalSubsectionIndex != null) {
                    pagerState.scrollToPage(
                        model.calculatePageNumberForSubSectionTab(optionalSectionIndex, optionalSubsectionIndex)
                    )
                }
                scrollToInitialSection(optionalSectionIndex, optionalSubsectionIndex, sectionName, subSectionName, model, pagerState,
                    derivedStateOf { sectionsList.value?.filterNotNull() })
            }
            // The Scaffold hosts the snackbar, and its inner padding is applied before the
            // orientation-dependent side padding.
            Scaffold(
                snackbarHost = {
                    LiveScreenSnackbarHost(snackbarHostState)
                }
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(horizontal = paddingValue)
                ) {
                    // Clicking a section tab only scrolls the pager to that section's page.
                    // sectionIndex is not set here but through the section collector once the
                    // current page changes, so the tab highlight follows the pager.
                    SectionsTabs(Modifier, model, sectionIndex.intValue) { index ->
                        navTypeForAnalytics.value = "Tab"
                        coroutineScope.launch { scrollToSectionTab(model, index, pagerState) }
                    }
                    // Copied into a local so the null and empty check can smart-cast the delegated
                    // value.
                    val subsectionItems = listOfSubsections
                    // A new row for each list of tabs: the pager's section collector changes the
                    // list and the selection at once, and a row kept across that would draw its
                    // default indicator at the new selection over the old tabs' positions.
                    if (!subsectionItems.isNullOrEmpty()) key(subsectionItems) {
                        // Because the list is non-empty, size - 1 is at least 0. coerceIn then
                        // keeps a stale index in range: with 3 subsections and an index of 5, tab
                        // 2 is selected.
                        ScrollableTabRow(
                            selectedTabIndex = subSectionIndex.intValue.coerceIn(0, subsectionItems.size - 1)
                        ) {
                            // A click sets subSectionIndex before the scroll starts, so the
                            // highlight moves at once, and the collector confirms the index when
                            // the page settles.
                            subsectionItems.forEachIndexed { index, item ->
                                Tab(
                                    selected = index == subSectionIndex.intValue,
                                    onClick = {
                                        navTypeForAnalytics.value = "Tab"
                                        subSectionIndex.intValue = index
                                        coroutineScope.launch {
                                            // The target is the page for the current section and
                                            // the tapped subsection, as the view model numbers
                                            // them.
                                            pagerState.animateScrollToPage(
                                                model.calculatePageNumberForSubSectionTab(sectionIndex.intValue, index)
                                            )
                                        }
                                    },
                                    text = { Text(text = item.name ?: "") }
                                )
                            }
                        }
                    }
                    // One Page per pager page. The pager may compose pages next to the visible
                    // one, and each runs its own fetch effect.
                    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                        Page(page, model, pagerState, snackbarHostState, navigateToScreen)
                    }
                }
            }
        }
    }
}

/**
 * Shows one pager page: the view model maps page index i to a section item and a subsection name.
 * The page fetches that section's articles and draws them from the page cache, with
 * pull-to-refresh and lifecycle-driven refreshes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Page(
    i: Int,
    viewModel: LiveScreenViewModel,
    pager: PagerState,
    snackbarHostState: SnackbarHostState, navigateToScreen: (String) -> Unit,

) {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp.dp
    val context = LocalContext.current
    // first is the section DataItem whose feedguid keys the cache. second is the name handed to
    // cards as their label.
    val sectionAndSubSectionForPageIndex: Pair<DataItem?, String?> =
            viewModel.getSectionAndSubSectionForPageIndex(i)
    val feedguid: String? = sectionAndSubSectionForPageIndex.first?.feedguid
    // A null or empty feedguid leaves guid empty, and the fetch and every cache lookup still use
    // it as the key.
    var guid = ""
    if (!feedguid.isNullOrEmpty()) {
        guid = feedguid
    }
    // Set to true on pause, so that the next resume refreshes the page once and clears it.
    val shouldRefreshData = mutableStateOf(false)
    // This page uses a stricter tablet threshold than LiveScreen: at 620dp width, Page fetches as
    // a tablet while LiveScreen loaded sections as a phone.
    val istablet = width > 600.dp
    

    // Keyed on a constant, so the fetch runs each time this page enters composition, including
    // when the pager brings it back into view. Nothing is fetched when the page has no section.
    LaunchedEffect(key1 = true) {
        sectionAndSubSectionForPageIndex.first?.let {
            viewModel.fetchArticlesForSubSection(it, guid, istablet)
        }
    }

    // Maps a feed guid to that feed's list of cards to render. This page reads only its own guid's
    // entry.
    val pageCache = viewModel.mPageCacheLiveData.observeAsState()
    // The refreshing flag is shared through the view model, so the indicator reflects any refresh
    // started through it.
    val isRefreshing = viewModel.isRefreshing().collectAsState().value
    // A var because the refresh callbacks reassign it. Drawing reads it through an immutable copy.
    var curPageCache: List<CardsToRender>? = pageCache.value?.get(guid)

    // Create a stable key based on the actual content/data
    val pageKey = remember(curPageCache) {
        derivedStateOf {
            val currentCache = curPageCache
            if (currentCache != null) {
                val size = currentCache.size
                val firstItem = currentCache.firstOrNull()
                val firstArticle = firstItem?.articleCards?.firstOrNull()
                val firstId = firstArticle?.articleId
                "${size}_${firstId}"
            } else {
                "empty"
            }
        }
    }

    // A pull clears the pooled video web views, then marks refreshing and asks the view model to
    // refresh this section's feed. A page without a section only gets the flag set.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            VideoWebViewPool.clearPool()
            viewModel.setRefreshing(true)
            sectionAndSubSectionForPageIndex.first?.let {
                viewModel.refreshArticles(
                    it,
                    guid,
                    isTablet = istablet
                )
            }
            curPageCache = viewModel.mPageCacheLiveData.value?.get(guid)
        }
    )

    // Refreshes only when a pause came first, so the first resume after composition does not
    // refetch.
    ComposableLifecycle(
        onResume = {
            if (shouldRefreshData.value) {
                shouldRefreshData.value = false
                viewModel.setRefreshing(true)
                sectionAndSubSectionForPageIndex.first?.let {
                    // Passes false in the third position, unlike the pull-to-refresh call, which
                    // leaves that parameter at its default.
                    viewModel.refreshArticles(
                        it,
                        guid,
                        false,
                        istablet
                    )
                }
                curPageCache = viewModel.mPageCacheLiveData.value?.get(guid)
            }
        },
        onPause = {
            shouldRefreshData.value = true
        }
    )
    // Restarts when the guid or the app config object changes. It refreshes only when the device
    // is connected and the config's autoRefreshArticleTabSwitching is true; a null config counts
    // as off.
    LaunchedEffect(key1 = guid, key2 = viewModel.getAppConfigFromModel()) {
        if (NetworkUtils.isConnected(context) && viewModel.getAppConfigFromModel()?.app?.autoRefreshArticleTabSwitching == true) {
            sectionAndSubSectionForPageIndex.first?.let {
                viewModel.refreshArticles(
                    it,
                    guid,
                    false,
                    istablet,
                    true
                )
            }
            curPageCache = viewModel.mPageCacheLiveData.value?.get(guid)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // The lambdas above reassign curPageCache, so it cannot be smart-cast. This immutable copy
        // is what the list and the counts read.
        val currentCache = curPageCache
        if (currentCache != null && currentCache.isNotEmpty()) {
            // A single AdViewModel from Hilt is passed to every card on the page. Advert cards use
            // it to check their config.
            val model = hiltViewModel<AdViewModel>();
            // For each card, the number of non-article cards placed before it
            val nonArticleCounts = remember(pageKey.value) {
                val counts = mutableListOf<Int>()
                var nonArticleCount = 0
                currentCache.forEach { cardsToRender ->
                    counts.add(nonArticleCount)
                    val firstCard = cardsToRender.articleCards?.firstOrNull()
                    val isNonArticleCard = firstCard?.cardInfo?.let { cardInfo ->
                        val nonArticleTypes = listOf(
                            "Advert",
                            "SectionGrid",
                            "SectionRow",
                            "SectionColumn",
                            "SectionColumnAuthor"
                        )
                        nonArticleTypes.contains(cardInfo.cardPhone) ||
                                nonArticleTypes.contains(cardInfo.cardTablet)
                    } ?: false

                    if (isNonArticleCard) {
                        nonArticleCount++
                    }
                }
                counts
            }

            // Keys combine the article id or the video URL's hash with the list index. The index
            // keeps duplicate articles from clashing, and entries with neither id nor URL get
            // "item_index".
            LazyColumn(){
                items(
                    count = currentCache.size,
                    key = { index ->
                        val item = currentCache[index]
                        val firstArticle = item.articleCards?.firstOrNull()
                        when {
                            firstArticle?.articleId != null -> "article_${firstArticle.articleId}_$index"
                            firstArticle?.videoURL != null -> "video_${firstArticle.videoURL?.hashCode() ?: 0}_$index"
                            else -> "item_$index"
                        }
                    }
                ) { index ->
                    HandleCards(
                        cardToDraw = currentCache[index],
                        i = index,
                        guid = guid,
                        viewModel,
                        context,
                        sectionAndSubSectionForPageIndex.second,
                        pager,
                        snackbarHostState,
                        navigateToScreen,
                        ad = nonArticleCounts.getOrElse(index) { 0 },
                        model = model
                    )
                }
            }

            // The indicator sits over the list at top centre. It is only composed when there are
            // cards, so an empty page cannot be pulled to refresh.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        } else {
            // Placeholder cards stand in while the cache entry for this guid is missing or empty.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                EmptyArticleCard()
                EmptyVerticalSideBySide()
            }
        }
    }
}


/**
 * Draws one cache entry by an exact match on its cardType string; a type not listed draws nothing.
 * Most branches follow the card with a divider whose height comes from the theme or defaults to
 * 3dp. Padding is applied before the background, so the line's colour is inset 16dp on each side.
 */
@Composable
fun HandleCards(
    cardToDraw: CardsToRender,
    i: Int,
    guid: String,
    viewModel: LiveScreenViewModel,
    context: Context,
    sectionName: String?,
    pagerState: PagerState?,
    snackbarHostState: SnackbarHostState? = null,
    navigateToScreen: (String) -> Unit,
    ad: Int,
    model: AdViewModel = AdViewModel()

) {
    // Config and theme are read again for each card, so each divider follows the current theme.
    val appConfig = viewModel.getAppConfigFromModel()
    val sectionFrontTheme: SectionFrontTheme? = appConfig?.app?.theme?.sectionFrontTheme
    val coroutineScope = rememberCoroutineScope()
    // Remembered per card. The advert's dismiss callback clears it, which removes both the advert
    // and its divider.
    val showAd = remember { mutableStateOf(true) }


    // Article taps pass itemIndex minus the count of non-article cards placed before this one. An
    // article with itemIndex 4 and two adverts or section blocks above it is selected as index 2.
    if (cardToDraw.cardType == "LargeArticleCard") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        LargeArticleCard(
            cardData = article,
            onCardTapped = {
                viewModel.selectArticle(
                    article?.uniqueId ?: " ",
                    "",
                    feedGuid = article?.articleFeedGuid ?: "" ,
                    (article?.itemIndex ?: 0) - ad,
                    sectionName = article?.sectionName,
                    category = article?.category,
                    articlesItem = article)
            },
            onClickListenablePlay = { article1 ->
                viewModel.pressedAudio(article1)
            },
            onClickListenableShare = { article1 ->
                viewModel.trackArticleShareEvent(article1)
                viewModel.pressedShare(article1 as Shareable, context)
            },
            onClickListenableBookmark = { card, cancelBookmarkAction ->
                bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
            }
        )
        // The divider is drawn even when the entry has no article, below an empty card.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                .padding(horizontal = 16.dp)
                .background(
                    sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                        ?: LocalCustomColorPalette.current.dividerColor
                )
        )
    } else if (cardToDraw.cardType == "LargeArticleCardCentered") {
        val article = cardToDraw.articleCards.getOrNull(0)
        LargeArticleCardCentered(
            cardData = article,
            onCardTapped = {
                viewModel.selectArticle(
                    article?.uniqueId ?: " ",
                    "",
                    feedGuid = article?.articleFeedGuid ?: "",
                    (article?.itemIndex ?: 0) - ad,
                    sectionName = article?.sectionName,
                    category = article?.category,
                    articlesItem = article
                )
            },
            onClickListenablePlay = { article1 ->
                viewModel.pressedAudio(article1)
            },
            onClickListenableShare = { article1 ->
                viewModel.trackArticleShareEvent(article1)
                viewModel.pressedShare(article1 as Shareable, context)
            },
            onClickListenableBookmark = { card, cancelBookmarkAction ->
                bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
            }
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                .padding(horizontal = 16.dp)
                .background(
                    sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                        ?: LocalCustomColorPalette.current.dividerColor
                )
        )
    } else if (cardToDraw.cardType == "DoubleArticleCard") {
        // Two articles side by side; the right one may be null when the entry holds only one.
        val article1 = cardToDraw.articleCards?.getOrNull(0)
        val article1CardInfo = article1?.cardInfo
        val article2 = cardToDraw.articleCards?.getOrNull(1)
        val article2CardInfo = article2?.cardInfo

        

        // Peeks at the next entry for the same feed. A 24dp gap follows the divider only when that
        // entry exists and is of another type, so a run of double cards stays tight and ends with
        // one gap.
        val projectedCard = viewModel.getPageCacheItem(guid, i + 1);
        val differentThanDouble =
            projectedCard != null && projectedCard.cardType != "DoubleArticleCard"
        val articleData1 = cardToDraw.articleCards?.getOrNull(0)
        // Without a first article the pair is skipped, but the divider below is still drawn.
        if (articleData1 != null) {
            VerticalSideBySide(
                leftInfo = article1CardInfo,
                rightInfo = article2CardInfo,
                cardData1 = articleData1,
                rightCardData = cardToDraw.articleCards?.getOrNull(1),
                viewModel = viewModel,
                context = context,
                label = sectionName,
                index = i,
                wasClicked = { articleData ->
                    viewModel.selectArticle(
                        articleData.uniqueId,
                        "",
                        feedGuid = articleData.articleFeedGuid,
                        (articleData.itemIndex ?: 0) - ad,
                        sectionName = cardToDraw.dataItem.name ?: "",
                        category = articleData.category,
                        articlesItem = articleData
                    )
                },
                audioClicked = { article1 ->
                    viewModel.pressedAudio(article1)
                },
                sharedClicked = { article1 ->
                    viewModel.pressedShare(article1 as Shareable, context)
                },
                bookmarkPressed = { card, cancelBookmarkAction ->
                    bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
                }
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                .padding(horizontal = 16.dp)
                .background(
                    sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                        ?: LocalCustomColorPalette.current.dividerColor
                )
        )
        if (differentThanDouble) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(24.dp))
        }
    } else if (cardToDraw.cardType == "LongArticleCard") {
        // Same next-entry rule as the double card: a 24dp gap only where a run of long article
        // cards ends before a card of another type.
        val article = cardToDraw.articleCards?.getOrNull(0)
        val tmpCard = viewModel.getPageCacheItem(guid, i + 1)
        val differentThanLongArticle =
            tmpCard != null && tmpCard.cardType != "LongArticleCard"
        // The tap's section name falls back to the page label when the article has none.
        LongArticleCard(cardData = article, onCardTapped = {
            viewModel.selectArticle(
                article?.uniqueId ?: "",
                "",
                feedGuid = article?.articleFeedGuid ?: "",
                (article?.itemIndex ?: 0) - ad,
                sectionName = article?.sectionName ?: sectionName,
                category = article?.category,
                articlesItem = article
            )
        },
            onClickListenablePlay = { article1 ->
                viewModel.pressedAudio(article1)
            },
            onClickListenableShare = { article1 ->
                viewModel.pressedShare(article1 as Shareable, context)
            },
            onClickListenableBookmark = { card, cancelBookmarkAction ->
                bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
            })
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                .padding(horizontal = 16.dp)
                .background(
                    sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                        ?: LocalCustomColorPalette.current.dividerColor
                )
        )
        if (differentThanLongArticle) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(24.dp))
        }
    } else if (cardToDraw.cardType == "ListArticleCard") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        // With no article, nothing is drawn for this entry, divider included.
        if (article != null) {
            // A missing itemIndex is shown as 0. The same value, minus the non-article offset, is
            // used on tap.
            val itemIndex = article.itemIndex ?: 0
            ListArticleCard(cardData = article, itemIndex, onCardTapped = {
                viewModel.selectArticle(article.uniqueId, "",
                    feedGuid = article.articleFeedGuid, (article.itemIndex ?: 0) - ad,
                    sectionName = article.sectionName,
                    category = article.category,
                    articlesItem = article)
            },
                onClickListenablePlay = { article1 ->
                    viewModel.pressedAudio(article1)
                },
                onClickListenableShare = { article1 ->
                    viewModel.pressedShare(article1 as Shareable, context)
                },
                onClickListenableBookmark = { card, cancelBookmarkAction ->
                    bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
                })
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                            ?: LocalCustomColorPalette.current.dividerColor
                    )
            )
        }
    } else if (cardToDraw.cardType == "LargeVideoCard") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        if (article != null) {
            // A 24dp gap goes above each video card except the first entry in the list.
            if (i > 0) {
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp))
            }
            // Tapping the card itself does nothing here. Bookmarks go through the video path,
            // which tags the change as "VIDEO".
            LargeVideoCard(cardData = article, viewModel, wasClicked = {
            }, audioClicked = { article1 ->
                viewModel.pressedAudio(article1)
            }, sharedClicked = { article1 ->
                viewModel.pressedShare(article1 as Shareable, context)
            }, bookmarkClicked = { card, cancelBookmarkAction ->
                bookMarkVideo(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
            })
        }
        // Drawn even when the entry has no article.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                .padding(horizontal = 16.dp)
                .background(
                    sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                        ?: LocalCustomColorPalette.current.dividerColor
                )
        )
    } else if (cardToDraw.cardType == "Advert") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        if (article != null) {
            // The advert is drawn only when the ad config accepts this card at this index and it
            // has not been dismissed. When it is hidden, no divider is drawn either.
            if (model.hasValidAdConfig(context = context,adCard = article, i = i)) {
                if(showAd.value){
                    AdvertCard(cardData = article, viewModel, context, wasClicked = {

                    },i,model,{ showAd.value = false })
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                            .padding(horizontal = 16.dp)
                            .background(
                                sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                                    ?: LocalCustomColorPalette.current.dividerColor
                            )
                    )
                }
            }
        }
    }
    else if (cardToDraw.cardType == "AuthorArticleCard") {
        val article = cardToDraw.articleCards?.getOrNull(0)

        if (article != null) {
            // This card uses the article's own section name, not the page label, and gets the
            // non-article offset to compute its own tap index. No divider follows it.
            val actualSectionName = article.sectionName
            
            AuthorArticleCard(context, sectionName = actualSectionName, cardA = article, viewModel ,
                ad,{ _, cancelBookmarkAction ->  bookmarkArticle(
                    article,
                    snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction
                )}) }
    } else if (cardToDraw.cardType == "LongAuthorArticleCard") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        // Taps fall back to the page label when the article has no section name.
        LongAuthorArticleCard(cardData = article, wasClicked = {
            viewModel.selectArticle(
                article?.uniqueId ?: "",
                "",
                feedGuid = article?.articleFeedGuid ?: "",
                (article?.itemIndex ?: 0) - ad,
                sectionName = article?.sectionName ?: sectionName,
                category = article?.category,
                articlesItem = article
            )
        },
            audioClicked = { article1 ->
                viewModel.pressedAudio(article1)
            },
            sharedClicked = { article1 ->
                viewModel.pressedShare(article1 as Shareable, context)
            },
            bookmarkClicked = { _, cancelBookmarkAction ->
                if (article != null) {
                    bookmarkArticle(article, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
                }
            })
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                .padding(horizontal = 16.dp)
                .background(
                    sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                        ?: LocalCustomColorPalette.current.dividerColor
                )
        )
    } else if (cardToDraw.cardType == "AuthorFocusedLongArticleCard") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        // Same next-entry gap rule as the other long cards, matched on this card's own type.
        val tmpCard = viewModel.getPageCacheItem(guid, i + 1)
        val differentThanLongArticle =
            tmpCard != null && tmpCard.cardType != "AuthorFocusedLongArticleCard"
        LongAuthorFocusedLongArticleCard(cardData = article, wasClicked = {
            viewModel.selectArticle(
                article?.uniqueId ?: "",
                "",
                feedGuid = article?.articleFeedGuid ?: "",
                (article?.itemIndex ?: 0) - ad,
                sectionName = article?.sectionName ?: sectionName,
                category = article?.category,
                articlesItem = article
            )
        },
            audioClicked = { article1 ->
                viewModel.pressedAudio(article1)
            },
            sharedClicked = { article1 ->
                viewModel.pressedShare(article1 as Shareable, context)
            },
            bookmarkClicked = { card, cancelBookmarkAction ->
                bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
            })
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height((sectionFrontTheme?.dividerLine?.borderHeight ?: 3).dp)
                .padding(horizontal = 16.dp)
                .background(
                    sectionFrontTheme?.dividerLine?.color?.let { Util().stringToColor(it) }
                        ?: LocalCustomColorPalette.current.dividerColor
                )
        )
        if (differentThanLongArticle) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(24.dp))
        }
    } else if (cardToDraw.cardType == "SectionColumn") {
        // A section block. Its "more" click tracks the current pager page and refreshes articles
        // for the linked feed guid in place, always as a tablet fetch.
        val article = cardToDraw.articleCards?.getOrNull(0)

        if (article != null) {
            SectionColumnCard(viewModel,
                article,
                wasClicked = { moreFeedGuid ->
                    viewModel.trackMoreArticlesClicked(pagerState?.currentPage)
                    coroutineScope.launch {
                        viewModel.refreshArticles(DataItem(feedguid = moreFeedGuid), moreFeedGuid, isTablet = true)
                    }
                },
                audioClicked = { article ->
                    viewModel.pressedAudio(article)
                },
                bookmarkClicked = { card, cancelBookmarkAction ->
                    bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
                }
            )
        }
    } else if (cardToDraw.cardType == "SectionRow") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        if (article != null) {
            // A missing section guid becomes empty. The view model must know the section before
            // the row is drawn, otherwise the entry draws nothing.
            val feedGuid = article.cardInfo?.section?.feedGuid ?: ""
            // Safety check: Only create SectionRowCard if section exists in map
            if (viewModel.hasSection(feedGuid)) {
                SectionRowCard(viewModel, snackbarHostState,
                    article,
                    linebreakClick = { moreFeedGuid, moreSectionName ->
                        viewModel.trackMoreArticlesClicked(pagerState?.currentPage)
                        if (moreSectionName.contains("Best Of")) {
                            // The route is the feed screen route, a slash, the section's feed
                            // guid, then " /Best of".
                            navigateToScreen(Screens.FeedScreen.route + "/" + article.cardInfo?.section?.feedGuid + " /Best of")
                        } else {
                            coroutineScope.launch {
                                viewModel.refreshArticles(DataItem(feedguid = moreFeedGuid), moreFeedGuid, isTablet = true)
                            }
                        }
                    },
                    audioClicked = { article ->
                        viewModel.pressedAudio(article)
                    },
                    onBookmarkPressed = { card, cancelBookmarkAction ->
                        bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
                    })
            }
        }
    } else if (cardToDraw.cardType == "SectionGrid") {
        // Grid blocks need a known section like rows do. Each grid is followed by a 24dp gap
        // instead of a divider.
        val article = cardToDraw.articleCards?.getOrNull(0)
        
        if (article != null) {
            val feedGuid = article.cardInfo?.section?.feedGuid?:""
            // Safety check: Only create SectionGridCard if section exists in map
            if (viewModel.hasSection(feedGuid)) {
                SectionGridCard(viewModel, article, wasClicked = { _, moreFeedGuid ->
                    viewModel.trackMoreArticlesClicked(pagerState?.currentPage)
                    coroutineScope.launch {
                        viewModel.refreshArticles(DataItem(feedguid = moreFeedGuid), moreFeedGuid, isTablet = true)
                    }
                },
                    audioClicked = { article1 ->
                        viewModel.pressedAudio(article1)
                    },
                    bookmarkClicked = { card, cancelBookmarkAction ->
                        bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
                    }
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp))
            }
        }
    } else if (cardToDraw.cardType == "SectionColumnAuthor") {
        val article = cardToDraw.articleCards?.getOrNull(0)
        
        if (article != null) {
            val feedGuid = article.cardInfo?.section?.feedGuid?:""
            // Safety check: Only create SectionColumnAuthorCard if section exists in map
            if (viewModel.hasSection(feedGuid)) {
                // The gap rule runs only after the section check passes. A 24dp gap follows the
                // last of a run of author column blocks.
                val tmpCard = viewModel.getPageCacheItem(guid, i + 1)
                val differentThanSectionColumnAuthor =
                    tmpCard != null && tmpCard.cardType != "SectionColumnAuthor"
                SectionColumnAuthorCard(
                    viewModel,
                    article,
                    wasClicked = { moreFeedGuid ->
                        viewModel.trackMoreArticlesClicked(pagerState?.currentPage)
                        coroutineScope.launch {
                            viewModel.refreshArticles(DataItem(feedguid = moreFeedGuid), moreFeedGuid, isTablet = true)
                        }
                    },
                    audioClicked = { article ->
                        viewModel.pressedAudio(article)
                    },
                    bookmarkClicked = { card, cancelBookmarkAction ->
                        bookmarkArticle(card, snackbarHostState, coroutineScope, viewModel, cancelBookmarkAction)
                    }
                )
                if (differentThanSectionColumnAuthor) {
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp))
                }
            }
        }
    } else if (cardToDraw.cardType == "WebviewCard") {
        // Web view cards get no divider or gap.
        val article = cardToDraw.articleCards?.getOrNull(0)
        if (article != null) {
            WebViewCard(articleCardData = article)
        }
    }
}




/**
 * Toggles the bookmark through the view model, then shows a snackbar chosen by card.isBookmarked
 * as read after that call. Used by every article card type except the video card.
 */
fun bookmarkArticle(
    card: ArticleCardData,
    snackbarHostState: SnackbarHostState?,
    coroutineScope: CoroutineScope,
    viewModel: LiveScreenViewModel,
    cancelBookmarkAction: () -> Unit,


    ) {



    // The change is made before the message, so the snackbar reports a change already applied.
    viewModel.changeArticleBookmarkStatus(card, "ARTICLE")

    coroutineScope.launch {
        // Show snackbar and await user interaction
        val message = if (card.isBookmarked) {
           TranslateString.getTranslation("articleBookmarked")
        } else {
            TranslateString.getTranslation("deletingArticleBookmark")
        }
        // A null translation shows no snackbar, and a null host state leaves the result null.
        // Either way the revert below is skipped.
        val result = message?.let {
            // showSnackbar suspends until the snackbar is dismissed or its action is taken, so the
            // check below waits for that outcome.
            snackbarHostState?.showSnackbar(
                message = it,
            )
        }
        // Check if the action was performed
        if (result == SnackbarResult.ActionPerformed) {
            cancelBookmarkAction() // Call the revert function
             viewModel.changeArticleBookmarkStatus(card, "ARTICLE")
        }
    }

}

/**
 * Same toggle, snackbar and revert flow as bookmarkArticle, but tags the change "VIDEO". The
 * bookmarked message is a fixed English string, while the removal message comes from a
 * translation.
 */
fun bookMarkVideo(
    card: ArticleCardData,
    snackbarHostState: SnackbarHostState?,
    coroutineScope: CoroutineScope,
    viewModel: LiveScreenViewModel,
    cancelBookmarkAction: () -> Unit,


    ) {
    viewModel.changeArticleBookmarkStatus(card, "VIDEO")
    coroutineScope.launch {
        // Only the removal message can be null, and then no snackbar is shown and nothing is
        // reverted.
        val message = if (card.isBookmarked) "Bookmarking Video" else {
            TranslateString.getTranslation("deletingPuzzleBookmark")
        }
        // Show snackbar and await user interaction
        val result = message?.let {
            snackbarHostState?.showSnackbar(
                message = it,
            )
        }
        // Check if the action was performed
        if (result == SnackbarResult.ActionPerformed) {
            cancelBookmarkAction() // Call the revert function
            viewModel.changeArticleBookmarkStatus(card, "VIDEO")
        }
    }

}
