/*
 * Shows a row of tabs above a horizontal pager, where each tab from the view model's list becomes
 * either an embedded web page or an article feed. CustomTabScreen asks the view model to build the
 * tabs from the json argument and draws nothing until the observed tab list is non-null. tabs then
 * draws the tab row, with SetupTabs drawing the labels and SetupTabsIndicator drawing the
 * underline. Pager and tab row stay in step through one shared page index: swiping updates it
 * through a snapshotFlow, and tapping a tab scrolls the pager. SetupTabs records each label's
 * measured width in textWidths, which the indicator reads to size and center itself.
 */
package com.sollario.livesdk.screens.customtabscreen

import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.TabItems
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.livescreen.FeedPage
import com.sollario.livesdk.ui.shared.CustomScrollableTabRow
import com.sollario.livesdk.ui.shared.TabRowDefaults as CustomTabRowDefaults
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun CustomTabScreen(
    title: String?,
    json: String?,
    navController: NavHostController,
    initialPage: Int = 0,
) {
    // remember keeps the view model across recompositions only, so a new one is built when this
    // screen leaves composition or the activity is recreated.
    val ctsViewModel = remember {
        SollaRioSdk.sollaRioSdkContainer.customTabScreenViewModelFactory.create()
    }
    val tabItems = ctsViewModel.tabs.observeAsState()
    val appConfigFetched = ctsViewModel.appConfigFetched.collectAsState()
    // This is the page index shared by the pager and the tab row. It starts at 0 even when
    // initialPage differs, until the snapshotFlow below reports the pager's page.
    val currentPage = remember { mutableIntStateOf(0) }
    val saveableTabWebViews = rememberSaveable {
        mutableIntStateOf(0)
    }
    val lastWebViewSelected = rememberSaveable {
        mutableIntStateOf(0)
    }

    // The key is a constant, so createTabs runs once each time this screen enters composition and
    // not on recomposition. The tab list arrives later through the observed tabs state.
    LaunchedEffect(true) {
        ctsViewModel.createTabs(json = json)
    }

    if (tabItems.value != null) {

        // pageCount is a lambda, so the pager picks up later size changes of the tab list. It
        // reads 0 if the list becomes null.
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            pageCount = {
                tabItems.value?.size ?: 0
            })

        // Every change of the pager's current page, swipes included, is copied into currentPage,
        // so the tab row highlight follows the pager.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                currentPage.intValue = page
            }
        }

        // The coroutine scope for our animations
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tab row appears only once the view model holds an app config. Without it the
            // pager still shows, but with no tabs above it.
            ctsViewModel.appConfig?.let {
                tabs(currentPage.intValue, tabItems, it) { index ->
                    coroutineScope.launch {
                        // The index is stored only after the scroll animation finishes. Until then
                        // the highlight follows the pages the snapshotFlow reports during the
                        // scroll.
                        pagerState.animateScrollToPage(index)
                        currentPage.intValue = index
                    }
                }
            }

            // One flag is shared by all pages. A webview page turns swiping off, a page that is
            // neither webview nor feed turns it back on, and feed pages leave it unchanged.
            var canUserScroll by remember { mutableStateOf(true) }

            HorizontalPager(pagerState, userScrollEnabled = canUserScroll) { index ->

                if (tabItems.value!![index].type == "webview") {

                    canUserScroll = false

                    val modifier = Modifier
                        .clip(RectangleShape)
                        .fillMaxSize()
                    // factory builds the WebView once. update runs on first composition and again
                    // whenever the state it reads changes, and each run calls loadUrl with the
                    // tab's value, so the page reloads then. A null value loads nothing.
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                // A plain WebViewClient keeps link navigation inside this WebView
                                // instead of handing it to another app.
                                webViewClient = WebViewClient()
                                settings.javaScriptEnabled = true
                                settings.domStorageEnabled = true
                                settings.loadWithOverviewMode = true
                                settings.useWideViewPort = true
                                // Require a user gesture before media plays
                                settings.mediaPlaybackRequiresUserGesture = true
                                // Cached resources are used even when they have expired, and the
                                // network is used only when no cached copy exists.
                                settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                            }
                        },
                        modifier = modifier,
                        update = {
                            tabItems.value!![index].value?.let { url ->
                                it.loadUrl(url)
                            }
                        })
                } else if (tabItems.value!![index].type == "feed") {
                    val feedGuid = tabItems.value!![index].data.feedguid

                    // FeedPage reports a tapped article through this callback, which turns its
                    // eight values into one ArticleScreen route. Null text values become the
                    // string "null" through toString before encoding, while pageIndex,
                    // lastSelected and column are appended without encoding.
                    FeedPage(feedGuid, tabItems.value!![index].data.sectionname) { uniqueId, articleContent, guid, pageIndex, lastSelected, column, sectionName, category ->
                        var idParam = uniqueId
                        // A blank id would leave an empty path segment, so a single space is sent
                        // instead, which Uri.encode turns into %20.
                        if (idParam.isBlank()) {
                            idParam = " "
                        }
                        // Each value fills one path segment, so text values are encoded to keep
                        // reserved characters inside their own segment.
                        navController.navigate(
                            Screens.ArticleScreen.route + "/" + Uri.encode(articleContent.toString()) + "/" + Uri.encode(guid.toString()) + "/" + pageIndex + "/" + lastSelected + "/" + column + "/" + Uri.encode(sectionName.toString()) + "/" + Uri.encode(category.toString()) + "/" + Uri.encode(idParam) + "/Navigation/false",
                        )
                    }
                } else {
                    canUserScroll = true
                }
            }
        }
    }
}

/**
 * Picks the colors and the tab row implementation, then gives the same labels and indicator to
 * whichever row is used.
 */
@Composable
fun tabs(
    currentPage: Int,
    tabItems: State<List<TabItems>?>,
    appConfig: AppConfig,
    tabSelected: (Int) -> Unit
) {
    // Holds one width per tab, in pixels. remember has no key, so the list keeps the size of the
    // tab list seen on first composition. Each width stays 0 until SetupTabs measures that label.
    val textWidths = remember { tabItems.value!!.map { mutableFloatStateOf(0f) } }

    var bgColor = MaterialTheme.colorScheme.background
    var tabTitleColor = LocalCustomColorPalette.current.textColor
    var indicatorColor = MaterialTheme.colorScheme.primary

    // The inverted ribbon colors apply only in light theme and only when the config flag is
    // exactly true. A null app, theme or flag keeps the defaults.
    if (!isSystemInDarkTheme()) {
        if (appConfig.app?.theme?.useinvertedribboncolors == true) {
            bgColor = MaterialTheme.colorScheme.primary
            tabTitleColor = LocalCustomColorPalette.current.inverseTextColor
            indicatorColor = Color.White
        }
    }

    val u = Util()
    // Phones get the Material3 ScrollableTabRow and tablets get CustomScrollableTabRow. Both rows
    // are 35dp tall with no edge padding and place the indicator at tabPositions[currentPage].
    if (!u.isTabletDevice(LocalConfiguration.current)) {
        ScrollableTabRow(
            selectedTabIndex = currentPage,
            modifier = Modifier.height(35.dp),
            containerColor = bgColor,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                SetupTabsIndicator(
                    tabItems,
                    currentPage,
                    textWidths,
                    indicatorColor,
                    with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[currentPage]) }
                )
            }) {
            SetupTabs(tabItems, currentPage, tabSelected, appConfig, tabTitleColor, textWidths)
        }
    } else {
        CustomScrollableTabRow(
            selectedTabIndex = currentPage,
            modifier = Modifier.height(35.dp),
            containerColor = bgColor,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                SetupTabsIndicator(
                    tabItems,
                    currentPage,
                    textWidths,
                    indicatorColor,
                    with(CustomTabRowDefaults) {
                        Modifier.tabIndicatorOffsetCustom(
                            tabPositions[currentPage]
                        )
                    }
                )
            }) {
            SetupTabs(tabItems, currentPage, tabSelected, appConfig, tabTitleColor, textWidths)
        }
    }
}


/**
 * Draws the selected tab's underline as a 2dp bar as wide as that tab's label text, centered in
 * the tab. For example, a 120px tab with an 80px label gives an xOffset of 20, so the bar spans
 * from 20 to 100.
 */
@Composable
private fun SetupTabsIndicator(
    tabItems: State<List<TabItems>?>,
    index: Int,
    textWidths: List<MutableFloatState>,
    colour: Color,
    modifier: Modifier
) {

    // Nothing is drawn when the index is past the end of the tab list.
    if (tabItems.value!!.size > index) {
        Canvas(
            modifier = modifier,
        ) {

            // Any exception while drawing, such as an index beyond textWidths, is swallowed, and
            // the bar is simply not drawn on that pass.
            try {
                val indicatorHeight = 2.dp.toPx()
                val width = textWidths[index].value

                // Center the indicator under the tab text
                val xOffset = (this.size.width - width) / 2
                val indicatorWidth = width

                // The bar's top sits 6.5dp plus its own height above the tab's bottom, so its
                // lower edge rests 6.5dp above the bottom.
                drawRect(
                    color = colour,
                    topLeft = Offset(
                        xOffset,
                        this.size.height - 6.5.dp.toPx() - indicatorHeight
                    ),
                    size = Size(indicatorWidth, indicatorHeight)
                )
            } catch (_: Exception) {

            }
        }
    }
}

@Composable
private fun SetupTabs(
    tabItems: State<List<TabItems>?>,
    selectedIndex: Int,
    tabSelected: (Int) -> Unit,
    appConfig: AppConfig,
    textColor: Color,
    textWidths: List<MutableFloatState>
) {
    // One Tab is built per item, and tapping it calls tabSelected with that index. tabname is
    // asserted non-null, so a tab without a name throws during composition.
    tabItems.value!!.forEachIndexed { index, tab ->

        val selected = index == selectedIndex

        Tab(
            selected = selected,
            onClick = {
                tabSelected(index)
            },

            text = {
                var fontWeight = FontWeight.Thin
                if (selected) {
                    fontWeight = FontWeight.Bold
                }
                val style =
                    if (appConfig.app != null && appConfig.app!!.theme?.ribbontheme != null && appConfig.app!!.theme?.ribbontheme?.useSecondaryFont == true) {
                        // labelLarge is chosen only when the ribbon theme exists and asks for the
                        // secondary font. Either way, the explicit 14.sp below overrides the
                        // style's own size, while the weight is Bold for the selected tab and Thin
                        // for the rest.
                        MaterialTheme.typography.labelLarge
                    } else {
                        MaterialTheme.typography.titleMedium
                    }
                Text(
                    text = tab.tabname!!.toString(),
                    modifier = if (tabItems.value!!.size > index) {
                        // Each layout pass stores the label's measured width in pixels into
                        // textWidths. The indicator reads this value, so writing it redraws the
                        // bar with the new width.
                        Modifier.onGloballyPositioned { coordinates ->
                            try {
                                textWidths[index].value = coordinates.size.width.toFloat()
                            } catch (_: Exception) {
                                Modifier.onGloballyPositioned { }
                            }
                        }
                    } else {
                        Modifier.onGloballyPositioned { }
                    },
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = fontWeight,
                    style = style
                )
            },
        )
    }
}
