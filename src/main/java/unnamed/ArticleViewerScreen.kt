/*
 * Renders a swipeable article reader in which each page is a WebView showing article HTML, with an
 * action bar above it that can be hidden and that drives bookmarking, sharing, audio, font size
 * and commenting. ArticleViewerScreen copies the navigation arguments into one remembered view
 * model, asks it to build the article list, and picks a loading, pager or error layout from
 * articlesResource. Several coroutines collect the view model's sharedFlow on their own, and each
 * reacts only to its own event types. ArticlePager follows the current page to mark articles as
 * viewed, keep only the neighbouring pages' HTML in htmlCache and prefetch it, and then reports
 * the page back so the bar shows that page's article. RememberWebView builds each WebView with
 * JavaScript bridges that send page events back to the view model, and it rescales the text
 * whenever the slider position changes.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.R
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.enums.AccessLevelType
import com.sollario.livesdk.managers.entitlements.EntitlementsManager
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ResourceError
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.articleviewerscreen.FontSlider
import com.sollario.livesdk.ui.shared.CustomActionBar
import com.sollario.livesdk.ui.shared.CustomSnackBar
import com.sollario.livesdk.ui.shared.DisplayErrorUI
import com.sollario.livesdk.util.AndroidWidgetInterface
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.util.translation.JavaScriptInterface
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel
import com.sollario.reader_sdk.ReaderManagerInstance
import java.net.URLDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleViewerScreen(
    uniqueId: String,
    articleContent: String,
    feedGuid: String,
    pageIndex: Int,
    section: Int,
    subSection: Int,
    sectionName: String,
    category: String,
    navigationType: String,
    navController: NavController,
    openGallery: (galleryPosition: String, articleId: String) -> Unit,
    navigateUp: () -> Unit,
    fromBookmarks: Boolean = false
) {
    // remember keeps one view model for as long as this screen stays composed, but the assignments
    // below run again on every recomposition, so the navigation arguments are copied into it each
    // time.
    val viewModel = remember { SollaRioSdk.sollaRioSdkContainer.articleViewerViewModelFactory.create() }
    viewModel.articleContent = articleContent
    viewModel.feedGuid = feedGuid
    viewModel.pageIndex = pageIndex
    viewModel.section = section
    viewModel.subSection = subSection
    // If safeDecodeNavParam returns null, the view model gets an empty string instead of null for
    // the section name and, on the next line, for the category.
    viewModel.sectionName = Util.safeDecodeNavParam(sectionName) ?: ""
    viewModel.category = Util.safeDecodeNavParam(category) ?: ""
    viewModel.fromBookmarks = fromBookmarks
    val context = LocalContext.current
    // These three holders are shared by the top bar and the pager: the pager's page callback
    // writes them and the bar reads them.
    val isBookmarked = remember { mutableStateOf(false) }
    val dataItem = remember { mutableStateOf<ArticlesItem?>(null) }
    val showActionBar = remember { mutableStateOf(true) }
    val snackbarHostState = remember { SnackbarHostState() }

    // With a constant key this runs once while the screen stays composed; the list is populated
    // before collection starts, and collect then suspends until the effect is cancelled.
    LaunchedEffect(true) {
        viewModel.populateArticlesList()
        viewModel.sharedFlow.collect {
            when (it) {
                is ScreenEvents.ShowActionBar -> {
                    // Set from events sent by the page's JavaScript through the view model, so the
                    // web content controls whether the bar is shown.
                    showActionBar.value = it.show
                }
                else -> { /* ignore */ }
            }
        }
    }

    // Commenting opens its own screen for the article shown.
    LaunchedEffect(true) {
        // Gets the dataItem holder rather than its value, so it can read the article that is
        // current when an event arrives.
        viewModel.sharedFlow.collect(GalleryNavigationCollector(openGallery, navController, dataItem))
    }

    // A third, independent collector; any event type not matched below is left to the other
    // collectors.
    LaunchedEffect(true) {
        viewModel.sharedFlow.collect {
            when (it) {
                is ScreenEvents.backGalleryArticleId -> {
                    // The gallery callback takes the position as a string, so the Int is converted
                    // here.
                    openGallery(it.position.toString(), it.uniqueId)
                }
                is ScreenEvents.Navigate -> if (it.route == "back") navigateUp()
                is ScreenEvents.OpenArticleInApp -> {
                    // dataItem is updated before navigation so the bar refers to the linked
                    // article.
                    dataItem.value = it.articlesItem
                    // The navigation type "articletoarticle" is what ArticlePager later checks to
                    // skip viewed-article tracking for the new screen.
                    navController.navigateToArticle(
                        uniqueId = it.articlesItem.uniqueID ?: "",
                        articleContent = it.html ?: "",
                        sectionName = it.section?.sanitizedName() ?: "",
                        shareUrl = it.articlesItem.shareLink ?: "",
                        section = it.section?.sectionShortId?.toString() ?: "",
                        subSection = "",
                        category = it.section?.sectionType ?: "",
                        navigationType = "articletoarticle",
                        articlesItem = it.articlesItem,

                        )
                }
                else -> { /* ignore */ }
            }
        }
    }


    // The observed list State is passed to ArticlePager, whose page count and page lookups read
    // from it.
    val listState = viewModel.articleList.observeAsState()
    // Starts as Loading, so the spinner shows until the view model posts its first resource.
    val articlesResource = viewModel.articlesResource.observeAsState(Resource.Loading())



    // Colour of the 2dp divider drawn under the action bar in TopBar.
    val color = Color(android.graphics.Color.parseColor("#EFEFEF"))

    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()


    // topBar is left empty because the bar is drawn inside the content, where AnimatedVisibility
    // can hide it; the snackbar is lifted 34dp and its dismiss action performs the current
    // snackbar's action.
    Scaffold(
        topBar = { },
        snackbarHost = {
            SnackbarHost(
                snackbarHostState,
                Modifier
                    .offset(y = (-34).dp)
                    .wrapContentSize()
            ) { data ->
                CustomSnackBar(
                    message = data.visuals.message,
                    onDismiss = { snackbarHostState.currentSnackbarData?.performAction() }
                )
            }
        },
        content = { values ->
            when (articlesResource.value) {
                is Resource.Loading -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) { CircularProgressIndicator(modifier = Modifier.align(Alignment.Center)) }

                is Resource.Success ->
                    if (listState.value?.isNotEmpty() == true)
                        // A Success with a null or empty list falls through this if and draws
                        // nothing.
                        Column(
                            modifier = Modifier.padding(values),
                            Arrangement.Top,
                            Alignment.Start
                        ) {
                            // Hidden or shown by ShowActionBar events, which the web page triggers
                            // through the "Show" and "Hide" messages of its JavaScript bridge.
                            AnimatedVisibility(visible = showActionBar.value) {
                                TopBar(
                                    isBookmarked = isBookmarked.value,
                                    item = dataItem.value,
                                    viewModel = viewModel,
                                    color = color,
                                    context = context,
                                    scrollBehavior = scrollBehavior,
                                    snackbarState = snackbarHostState,
                                    prssedBack = navigateUp
                                )
                            }


                            // pageChanged looks up the article at the new page index and copies it
                            // and its bookmark status into the holders the top bar reads.
                            ArticlePager(
                                uniqueId,
                                navigationType,
                                viewModel,
                                listState,
                                values,
                                navController,
                                pageChanged = { page ->

                                    dataItem.value =
                                        viewModel.articleList.value?.get(page)
                                    isBookmarked.value =
                                        viewModel.articleList.value?.get(
                                            page
                                        )?.bookmarkStatus!!
                                    dataItem.value
                                }
                            )
                        }


                is Resource.Error -> {
                    // All three stay null unless the error is UNKNOWN_ERROR, so DisplayErrorUI
                    // gets nulls for every other error type.
                    var errorTitle: String? = null
                    var errorBody: String? = null
                    var errorAction: String? = null

                    if (articlesResource.value.errorType == ResourceError.UNKNOWN_ERROR) {
                        // For UNKNOWN_ERROR only the title is set; body and extra action are blank
                        // strings, not null.
                        errorTitle = stringResource(R.string.error_unknown)
                        errorBody = ""
                        errorAction = ""
                    }
                    // The same bar as on success is drawn above the error, so back navigation
                    // stays reachable.
                    Column(
                        modifier = Modifier.padding(values),
                        Arrangement.Top,
                        Alignment.Start
                    ) {

                        AnimatedVisibility(visible = showActionBar.value) {
                            TopBar(
                                isBookmarked = isBookmarked.value,
                                item = dataItem.value,
                                viewModel = viewModel,
                                color = color,
                                context = context,
                                scrollBehavior = scrollBehavior,
                                snackbarState = snackbarHostState,
                                prssedBack = navigateUp
                            )
                        }

                        DisplayErrorUI(
                            title = errorTitle,
                            body = errorBody,
                            additionalAction = errorAction,
                            useSecondaryFont = viewModel.appConfig?.app?.theme?.themesettings?.useSecondaryFont == true
                        )
                    }
                }
            }
        }
    )
}

/**
 * Draws the action bar, the divider and the font slider for one article and turns each button
 * press into view model calls. Audio needs a FREE entitlement, a signed-in user or a subscription;
 * the font-size button appears only for inline articles; a bookmark press records the event,
 * toggles the bookmark and then shows a snackbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    isBookmarked: Boolean,
    item: ArticlesItem?,
    viewModel: ArticleViewerViewModel,
    color: Color,
    context: Context,
    scrollBehavior: TopAppBarScrollBehavior,
    snackbarState: SnackbarHostState,
    prssedBack: () -> Unit
) {
    // This local context shadows the context parameter, so every call in this function uses the
    // composition's LocalContext.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // With a null reader instance or security manager the second part is null, which is not equal
    // to true, so audio access then rests on the FREE entitlement alone.
    val hasAccessToContentAudio =
        EntitlementsManager.checkEntitlements(item?.contentAccessLevel) == AccessLevelType.AccessLevel.FREE
                || ReaderManagerInstance.getInstance()?.securityManager?.let {
            it.isLoggedIn || it.hasSubscription()
        } == true

    // Only an article whose isLoadArticleUrl is exactly false counts as inline; a null item or a
    // null flag gives false and hides the font button.
    val useInlineArticles = if (item != null) {
        item.isLoadArticleUrl == false
    } else {
        false
    }
    Box(contentAlignment = Alignment.TopCenter) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CustomActionBar(
                hideButtons = false,
                isBookmarked = isBookmarked,
                hasAudio = hasAccessToContentAudio,
                hasFontSize = useInlineArticles,
                backPressed = {
                    prssedBack()
                },
                audioPressed = {
                    viewModel.pressedAudio(item)
                },
                sharePressed = {
                    if (item != null) {
                        viewModel.trackArticleShareEvent(item)
                        // The item is passed as a Shareable together with the context for the
                        // share action.
                        viewModel.pressedShare(item as Shareable, context)
                    }

                },
                fontPressed = {
                    viewModel.showSlider = !viewModel.showSlider
                },
                bookmarkPressed = { cancelBookmark ->
                    if (item != null) {
                        // The text is chosen before bookmarkArticle runs, so it describes the
                        // change being made: a status of true gives the "removing" text.
                        val bookmarkText = if (item.bookmarkStatus == true) {
                            context.getString(R.string.ps_removing_bookmarking)
                        } else {
                            context.getString(R.string.ps_bookmarking_article)
                        }

                        viewModel.trackArticleBookmarkEvent(item)
                        viewModel.bookmarkArticle(item)

                        // The snackbar is shown in a coroutine tied to this composable, so the
                        // click handler returns at once; cancelBookmark is passed on unchanged.
                        coroutineScope.launch {
                            showBookmarkSnackbar(
                                snackbarState, bookmarkText, cancelBookmark, viewModel, item
                            )
                        }
                    }

                },
                behavior = scrollBehavior,
                hasCommenting = viewModel.hasCommenting(),
                commentingPressed = { viewModel.handleCommentingPressed(context) }
            )
            // A 2dp strip in the passed colour separates the bar from the content below.
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .fillMaxWidth()
                    .background(color)
            )
            // FontSlider reads viewModel.showSlider, which fontPressed toggles and a touch on the
            // pager sets to false.
            FontSlider(viewModel)
        }
    }
}



/**
 * Hosts the article pages in a HorizontalPager that opens on the requested article, tracks page
 * changes for viewed or bookmark updates and HTML prefetching, and keeps a map from page index to
 * WebView so focus can be cleared when pages change.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ArticlePager(
    uniqueId: String,
    navigationType: String,
    viewModel: ArticleViewerViewModel, // Shared ViewModel
    articles: State<List<ArticlesItem>?>,
    values: PaddingValues,
    navController: NavController,
    pageChanged: (position: Int) -> Unit,
) {

    // Filled by RememberWebView's factory with page index as the key, and read here to clear focus
    // in every WebView on a page change.
    val webViewMap = remember { mutableMapOf<Int, WebView?>() }
    // The id comes URL-encoded from navigation and is matched against either the article's
    // uniqueID or its shareLink.
    val decodedId = URLDecoder.decode(uniqueId, "UTF-8")
    val articleIndex = viewModel.articleList.value?.indexOfFirst {
        decodedId.isNotEmpty() && (it?.uniqueID == decodedId || it?.shareLink == decodedId)
    }?.takeIf { it != -1 }
    val initialPage = articleIndex ?: viewModel.pageIndex
    // The page count is read from the observed list each time the pager asks, so it follows list
    // updates.
    val pagerState = rememberPagerState(
        initialPage = initialPage, pageCount = { articles.value!!.size }
    )


    LaunchedEffect(true) {
        viewModel.sharedFlow.collect {
            when (it) {
                is ScreenEvents.OpenHyperlinkArticle -> {
                    // A hyperlink opens a new article screen only when the pager holds one page;
                    // with more pages this collector ignores the event.
                    if (pagerState.pageCount == 1) {
                        navController.navigateToArticle(
                            uniqueId = it.articlesItem.uniqueID ?: "",
                            articleContent = it.html ?: "",
                            sectionName = it.section?.sanitizedName() ?: "",
                            shareUrl = it.articlesItem.shareLink ?: "",
                            section = it.section?.sectionShortId?.toString() ?: "",
                            subSection = "",
                            category = it.section?.sectionType ?: "",
                            navigationType = "articletoarticle",
                            articlesItem = it.articlesItem,

                            )
                    }
                }

                else -> {
                    /* ignore */
                }
            }
        }
    }

    // Keyed on pagerState, so the collector restarts if a new pager state is created.
    LaunchedEffect(pagerState) {
        viewModel.sharedFlow.collect(ArticleEventCollector(pagerState, navController))
    }

    LaunchedEffect(pagerState) {
        // ArticlePageChangeCollector gets the WebView map, the list and the navigation type, with
        // an empty callback.
        snapshotFlow { pagerState.currentPage }
            .collect(ArticlePageChangeCollector(webViewMap, articles, viewModel, navigationType) {})
    }

    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once at start and then each time it changes.
        snapshotFlow { pagerState.currentPage }.collect { index ->
            webViewMap.forEach { it.value?.clearFocus() }
            val pageCount = articles.value?.size ?: 0

            // Viewed tracking is skipped for a single page and for screens opened from another
            // article; otherwise bookmark-list articles update the bookmark list and the rest are
            // posted as viewed with their index.
            if (pageCount > 1 && navigationType != "articletoarticle") {
                val item = articles.value?.get(index)
                item?.isViewed = true
                if (viewModel.fromBookmarks) {
                    viewModel.updateBookmarkedArticles(item)
                } else {
                    viewModel.postViewedArticle(item, index)
                }
            }



            // Drop cached html of pages that are no longer next to the current one
            val indexesToRemove =
                viewModel.htmlCache.keys.filter { it !in listOf(index - 1, index, index + 1) }
            // With index 5, only cache keys 4, 5 and 6 survive; every other page's HTML is removed
            // before prefetching.
            indexesToRemove.forEach {
                viewModel.htmlCache.remove(it)
            }
            /// Prefetch Next/Prv HTML
            for (prefetchIndex in (index - 1)..(index + 1)) {
                // With index 0 and three pages, -1 is skipped, and pages 0 and 1 are fetched only
                // if they are not cached yet.
                if (prefetchIndex in 0 until pageCount) { // Ensure valid index
                    if (!viewModel.htmlCache.containsKey(prefetchIndex)) {
                        // The prefetch uses the one-argument fetchHTML, while ArticlePage calls
                        // the three-argument form with context and colour scheme.
                        viewModel.fetchHTML(prefetchIndex)
                    }
                }
            }

            // Reported last, after cache trimming and prefetching, so the top bar switches to the
            // new page's article.
            pageChanged(index)
        }
    }


    // The filter returns false, so touches still reach the pager and the WebViews; it only closes
    // the font slider on each finger-down.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .pointerInteropFilter { event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    Log.v("TAPTAG", "Pressed")
                    viewModel.showSlider = false
                }
                false
            }
            .fillMaxSize()
            .padding(0.dp)
    ) {

        // Each page is a LazyColumn with one item, so the WebView inside is laid out at its full
        // content height and scrolls within the column.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {

            item {
                // it is the pager's page index, used to pick the article and as the webViewMap
                // key.
                ArticlePagerItem(articles, it, viewModel, webViewMap)
            }
        }
    }
}

/**
 * Shows one page's cached HTML: it starts a fetch once if nothing is cached or the cached value is
 * the "No Internet" marker, shows an error view for that marker, and otherwise hands the HTML to
 * RememberWebView with the app's article base URL.
 */
@Composable
fun ArticlePage(
    viewModel: ArticleViewerViewModel,
    page: Int,
    webViewMap: MutableMap<Int, WebView?>,
) {

    val context = LocalContext.current
    // Read from htmlCache at composition time; the effect below decides from this value whether to
    // fetch.
    val html = viewModel.htmlCache[page]
    // The remembered slider value starts at 10f and is never changed here before it is passed on.
    val sliderPos = remember { mutableFloatStateOf(10f) }
    // In dark theme the class name "ps-dark-mode" is passed to fetchHTML; otherwise an empty
    // string is passed.
    val templateColorScheme: String =
        if (isSystemInDarkTheme()) "ps-dark-mode" else ""

    // A constant key means the fetch check runs once per page composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        if (html == null || html == "No Internet") {
            viewModel.fetchHTML(page, context, templateColorScheme)
            Log.d("ArticlePage", "fetchHTML called for page $page")
        }
    }



    // A null value draws nothing, so the page stays empty until HTML is present in the cache.
    html?.let {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // "No Internet" is stored in the cache as a marker instead of HTML and shows the error
            // view.
            if (it == "No Internet") {

                DisplayErrorUI(
                    useSecondaryFont = viewModel.appConfig?.app?.theme?.themesettings?.useSecondaryFont == true,
                )
            } else {
                // Without a configured article base URL, relative links resolve against the app's
                // Android resources.
                var baseurl =
                    viewModel.appConfig?.app?.articlebaseurl ?: "file:///android_res/"

                RememberWebView(
                    viewModel,
                    baseurl,
                    it,
                    sliderPos.floatValue,
                    page,
                    webViewMap,
                )
            }
        }
    }

}


/**
 * Builds a WebView for one page, wires its clients and JavaScript bridges, loads the HTML with a
 * script injected when the asset is readable, and maps the view model's slider position to a font
 * factor that is sent to the page as JavaScript.
 */
@Composable
fun RememberWebView(
    viewModel: ArticleViewerViewModel,
    baseurl: String,
    html: String,
    sliderPos: Float,
    page: Int,
    webViewMap: MutableMap<Int, WebView?>,
) {
    val context = LocalContext.current

    // Remembered with the first HTML it received, and passed to onDisposeWebView.
    val webViewState = remember { WebViewState(html) }

    // These Ref boxes are created again on each recomposition; the factory, update lambda and
    // effects write to and read from the box of the composition that created them.
    val web = Ref.ObjectRef<WebView>()
    val factor = Ref.FloatRef()

    // Slider steps map to factors: 6 gives 1.25, 9 gives 1.5, 12 gives 1.75, 15 gives 2, and any
    // other value gives 1.
    factor.element = when (viewModel.sliderPosition) {
        15f -> 2f
        12f -> 1.75f
        9f -> 1.5f
        6f -> 1.25f
        else -> 1f
    }

    // Keyed on Unit, so onDisposeWebView is set up once and receives the page, its WebView box and
    // the shared map.
    DisposableEffect(Unit) {
        onDisposeWebView(webViewState, webViewMap, page, web, viewModel)
    }

    // Reruns whenever sliderPosition changes: the size is stored, the factor recomputed and sent
    // to the page.
    LaunchedEffect(viewModel.sliderPosition) {
        // Persist the chosen text size
        viewModel.storeTextSizeValue()


        factor.element =
            when (viewModel.sliderPosition) {
                9f -> 1.5f
                12f -> 1.75f
                15f -> 2f
                6f -> 1.25f
                else -> 1f
            }
        // For position 12 this loads "javascript:multiplyFontSize(1.75)"; while web.element is
        // still null nothing is sent.
        web.element?.loadUrl("javascript:multiplyFontSize(${factor.element})")
    }


    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // The new view is stored in the box and in the shared map under its page index
                // before any loading starts.
                web.element = this
                webViewMap[page] = this
                // A new BooleanRef is made for each WebView and shared only with its chrome
                // client.
                val redirectSetting = Ref.BooleanRef()
                // ArticleWebViewClient gets the factor box, so it reads the factor value current
                // at the time it uses it.
                webChromeClient = ArticleWebChromeClient(redirectSetting, this, viewModel, context)
                webViewClient = ArticleWebViewClient(viewModel, context, factor)
                // JavaScript must be on for the bridges below and for the multiplyFontSize and
                // replaceButtonText calls.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.builtInZoomControls = true  // Enable zooming

                // The user agent is replaced with a fixed mobile browser string.
                settings.userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1"

                clipToOutline = true
                // Full width with content height, so the page grows to its content inside the
                // LazyColumn item.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // Pages call the "Android" bridge to open another article through the view model.
                addJavascriptInterface(
                    JavaScriptInterface { viewModel.navigateToArticle(it) },
                    "Android"
                )
                // The "AndroidInterface" bridge dispatches on dataSection: image clicks open the
                // gallery, "Show" and "Hide" toggle the action bar, and anything else is ignored.
                addJavascriptInterface(
                    JavaScriptInterface {
                        when (it.dataSection) {
                            "imageClicked" -> viewModel.galleryPressed(it.content)
                            "Show" -> viewModel.showActionBar(true)   // Show TopBar
                            "Hide" -> viewModel.showActionBar(false)   // Hide TopBar
                            else -> {}
                        }
                    },
                    "AndroidInterface"
                )
                addJavascriptInterface(AndroidWidgetInterface(viewModel) {
                    // Bridge callbacks arrive off the main thread, and post moves the count
                    // request to the view's thread so that loadUrl can run.
                    this.post {
                        viewModel.fetchCommentCountForCurrentArticle { count ->
                            val newText = when {
                                // For a count of 3 the text is "3 Comments", 1 gives "1 Comment",
                                // and 0 or below gives "No Comments".
                                count > 1 -> "$count Comments"
                                count == 1 -> "1 Comment"
                                else -> "No Comments"
                            }
                            // The text goes into the JavaScript call between double quotes.
                            val updateCommentThisUrl = "javascript:replaceButtonText(\"$newText\")"
                            loadUrl(updateCommentThisUrl)
                        }
                    }
                }, "AndroidWidgetInterface")

                // Non-empty HTML is loaded with the patch injected; empty HTML makes the WebView
                // load the base URL itself.
                if (html.isNotEmpty()) {
                    // Load cookie security patch fix from asset file
                    val cookiefix = try {
                        // Any failure while reading the asset is logged, and the result becomes an
                        // empty string, which skips injection.
                        context.assets.open("cookie_security_patch.js").bufferedReader().use { it.readText() }
                    } catch (e: Throwable) {
                        Log.e("WebView", "Failed to load cookie security patch", e)
                        ""
                    }

                    // The patch is placed as an inline script just before that async script tag so
                    // it runs first; if the tag is not in the HTML, replace leaves it unchanged.
                    val modifiedHTML = if (cookiefix.isNotEmpty()) {
                        html.replace(
                            "<script async src=\"https://securepubads.g.doubleclick.net/tag/js/gpt.js\"></script>",
                            "<script>\n$cookiefix\n</script>\n<script async src=\"https://securepubads.g.doubleclick.net/tag/js/gpt.js\"></script>"
                        )
                    } else {
                        html
                    }

                    Log.d("WebView", "Loading content with cookie security patch from asset")
                    // Loading with a base URL lets the HTML's relative URLs resolve against
                    // baseurl; null leaves the history URL unset.
                    loadDataWithBaseURL(
                        baseurl,
                        modifiedHTML,
                        "text/html",
                        "UTF-8",
                        null
                    )
                } else {
                    loadUrl(baseurl)
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RectangleShape),
        update = { webView ->
            web.element = webView
        }
    )
}
