/*
 * Shows one puzzle, fetched by id, inside an embedded WebView, under a top bar with a back button
 * and a bookmark toggle. PuzzleViewerScreen gets a view model from the SDK container, starts the
 * fetch once and collects the view model's state. Nothing is drawn until that state holds a
 * puzzle. The screen then loads the url of the puzzle's "html5" technology entry into a WebView,
 * with a spinner centred over it until the page finishes. PuzzlesTopBar takes the bookmark flag
 * from the screen and reports presses back to it; the screen then asks the view model to bookmark
 * the current puzzle.
 */
package com.sollario.livesdk.screens.puzzles

import android.app.ActionBar.LayoutParams
import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.shared.ActionBarButton
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.shared.Title
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PuzzleViewerScreen(puzzleId: String) {
    val context = LocalContext.current
    // remember keeps one view model across recompositions; without it every recomposition would
    // call create() again and drop the state collected so far.
    val puzzlesViewModel = remember { SollaRioSdk.sollaRioSdkContainer.puzzlesViewModelFactory.create() }
    // Each new value of the view model's state recomposes the screen, so the bookmark icon and the
    // content below follow the view model.
    val puzzlesState by remember { puzzlesViewModel.state }.collectAsState()

    // The key true never changes, so the fetch runs once when the screen enters composition and
    // not on later recompositions, even if puzzleId changes.
    LaunchedEffect(true) {
        puzzlesViewModel.getPuzzle(puzzleId)
    }

    // Shared by the Scaffold's nested scroll connection and the top bar, so the bar can react when
    // content scrolls beneath it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // While the puzzle is null, nothing is composed at all, not even a loading indicator.
    if (puzzlesState.puzzle != null) {
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                PuzzlesTopBar(
                    bookmarked = puzzlesState.puzzle?.bookmarkStatus ?: false,
                    scrollBehavior = scrollBehavior,
                    bookmarkPressed = {
                        puzzlesState.puzzle?.let {
                            // Passes the puzzle as currently held in state; the new bookmark
                            // status reaches the icon only through the next state value.
                            puzzlesViewModel.bookmarkPuzzle(it)
                        }
                    }
                )
            },
            content = { paddingValues ->
                puzzlesState.puzzle?.technologies?.let {
                    // A null technologies list falls through to the plain LoadingScreen below. A
                    // present list picks the first entry whose programmingTechnology is exactly
                    // "html5". For example, [unity entry, html5 entry with url ""] matches the
                    // html5 entry, its empty url fails the check below, and the error text is
                    // shown.
                    val puzzleHTMLUrl =
                        puzzlesState.puzzle?.technologies?.firstOrNull { it.programmingTechnology == "html5" }?.url
                    if (puzzleHTMLUrl.isNullOrEmpty()) {
                        LoadingScreen("Unable to load puzzle")
                    } else {
                        Column(
                            modifier = Modifier
                                .padding(paddingValues)
                                .fillMaxSize()
                        ) {
                            // Factory assigns these locals and the update lambda and page listener
                            // read them, which lets all three share the views that factory builds.
                            var puzzleWebView: WebView? = null
                            var puzzleProgressBar: ProgressBar? = null

                            // factory builds the views and update runs after it. update receives
                            // the RelativeLayout that factory returns, so it reaches the WebView
                            // through puzzleWebView.
                            AndroidView(
                                modifier = Modifier
                                    .clip(RectangleShape)
                                    .fillMaxSize(),
                                update = { webView ->
                                    puzzleWebView?.loadUrl(puzzleHTMLUrl)
                                },
                                factory = { context ->
                                    if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                        // This setting applies to every WebView in the process,
                                        // and it is switched on only when the app is built
                                        // debuggable.
                                        WebView.setWebContentsDebuggingEnabled(true)
                                    }
                                    puzzleWebView = WebView(context).apply {
                                        // Scripts and DOM storage are enabled so HTML5 puzzles
                                        // that run JavaScript or keep data in localStorage can
                                        // work.
                                        settings.javaScriptEnabled = true
                                        settings.domStorageEnabled = true
                                        // With both settings, the page's viewport tag is honoured
                                        // and the page is zoomed out to fit the view's width.
                                        settings.loadWithOverviewMode = true
                                        settings.useWideViewPort = true
                                        // Cached resources are used even when expired; the network
                                        // is used only when nothing is cached, so a changed page
                                        // at the same url can still show the cached copy.
                                        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                                        webViewClient = object : WebViewClient() {
                                            override fun onPageFinished(view: WebView?, url: String?) {
                                                super.onPageFinished(view, url)
                                                // The progress bar is assigned later in factory, but
                                                // loading starts only in update after factory
                                                // returns, so it is set by the time a page finishes.
                                                puzzleProgressBar?.visibility = View.GONE
                                            }
                                        }
                                        webChromeClient = WebChromeClient()
                                    }.apply {
                                        // MATCH_PARENT makes the WebView fill the RelativeLayout
                                        // it is added to below.
                                        layoutParams =
                                            LayoutParams(
                                                LayoutParams.MATCH_PARENT,
                                                LayoutParams.MATCH_PARENT
                                            )
                                    }

                                    RelativeLayout(context).apply {
                                        layoutParams = LayoutParams(
                                            LayoutParams.MATCH_PARENT,
                                            LayoutParams.MATCH_PARENT
                                        )
                                        // The WebView is added before the spinner, so the spinner
                                        // is drawn on top of it.
                                        addView(puzzleWebView)

                                        puzzleProgressBar = ProgressBar(context)
                                        puzzleProgressBar?.apply {
                                            layoutParams = RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                // Centres the spinner over the full-size WebView; a
                                                // non-zero value turns this verb-only rule on.
                                                addRule(RelativeLayout.CENTER_IN_PARENT, 1)
                                            }
                                        }?.let {
                                            // apply returns the bar itself, so this let always
                                            // runs and adds the spinner as the second child.
                                            this.addView(puzzleProgressBar)
                                        }
                                    }
                                }
                            )
                        }
                    }
                } ?: run {
                    // Shown when the puzzle has no technologies list.
                    LoadingScreen()
                }
            }
        )
    }
}

/**
 * Draws the puzzles title, the back button and the bookmark button. The bookmark icon comes only
 * from the bookmarked parameter, and presses go to bookmarkPressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PuzzlesTopBar(
    bookmarked: Boolean,
    scrollBehavior: TopAppBarScrollBehavior,
    bookmarkPressed: () -> Unit,
) {
    // Seeded from bookmarked only on first composition; later values passed in by the caller do
    // not reset it. The icon itself follows bookmarked as reported by the view model.
    val isBookmarkedState = remember { mutableStateOf(bookmarked) }
    // Null when no back-press dispatcher owner is provided; the back button then does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // remember keeps a single lambda, and that lambda holds the dispatcher read in the first
    // composition.
    val onBackPressed = remember { { dispatcher?.onBackPressed() } }
    Box(
        contentAlignment = Alignment.TopCenter
    ) {
        Column {
            // The scroll behaviour given by the screen lets the pinned bar stay in place while it
            // reacts to content scrolling beneath it.
            TopAppBar(
                title = {
                    Title(
                        title = stringResource(R.string.puzzles),
                        fontSize = 17.sp,
                    )
                },
                navigationIcon = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        content = {
                            IconButton(
                                onClick = { onBackPressed() },
                                modifier = Modifier.size(24.dp),
                                content = {
                                    ActionBarButton(
                                        iconId = R.drawable.back,
                                        enabled = true
                                    )
                                }
                            )
                        }
                    )
                },
                actions = {
                    Row(
                        modifier = Modifier
                            .weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            ActionBarButton(
                                iconId = if (bookmarked) R.drawable.bookmarked else R.drawable.unbookmarked
                            ) {
                                // Flips the local state before the view model is told; the icon
                                // changes only when the view model reports a new status.
                                isBookmarkedState.value = !isBookmarkedState.value
                                // Hands the press to the screen, which bookmarks the current
                                // puzzle through the view model.
                                bookmarkPressed()
                            }
                        }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    navigationIconContentColor = LocalCustomColorPalette.current.iconColor,
                    titleContentColor = LocalCustomColorPalette.current.textColor,
                    actionIconContentColor = LocalCustomColorPalette.current.iconColor,
                ),
                scrollBehavior = scrollBehavior,
            )
        }
    }
}
