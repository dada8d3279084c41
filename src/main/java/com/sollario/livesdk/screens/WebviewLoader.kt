/*
 * Shows a puzzle's web page inside a Material 3 scaffold with a pinned top bar, a snackbar host
 * and a loading spinner. A view model from the SDK container supplies the puzzle list, and the
 * puzzle for the given url is looked up again whenever the url or that list changes; nothing is
 * drawn while the lookup gives null. One WebView is built on first use and kept in remembered
 * state. Each update pass gives it a client that switches the spinner on page start and off on
 * page finish, then loads the url.
 */
package com.sollario.livesdk.screens

import android.graphics.Bitmap
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.model.PuzzleDetails

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebviewLoader(
    modifier: Modifier = Modifier,
    url: String? = null,
    heading: String? = null,
    subHeading: String? = null
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The remember has no keys, so create runs once while this composable stays in composition,
    // and recompositions reuse the same view model.
    val viewModel = remember {
        SollaRioSdk.sollaRioSdkContainer.webviewPuzzleViewModelFactory.create()
    }

    /**What states drive the rendering of this screen*/
    //We initiate the WebView here but apply its client in the AndroidView update block.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // The remember keeps the same state flow instance across recompositions, and collectAsState
    // recomposes the screen each time the flow emits a new state.
    val uiState by remember { viewModel.puzzleScreenState }.collectAsState()
    val puzzles = uiState.puzzles
    // Starts true so the spinner covers the blank view until the first onPageFinished callback
    // sets it false.
    var displayLoader by remember { mutableStateOf(true) }

    // Keyed on url and puzzles so the lookup reruns when either changes. A null url yields null,
    // which hides the whole scaffold below.
    val puzzleItem = remember(url, puzzles) {
        derivedStateOf {
            url?.let { viewModel.getPuzzleItem(it) }
        }
    }
    // The view model is told first; bookmarkPuzzleClick then runs inside coroutineScope.launch, so
    // the click handler returns without waiting for it.
    val onBookmarkClicked: (PuzzleDetails) -> Unit = { item ->
        viewModel.bookmarkPuzzle(item)
        coroutineScope.launch {
            bookmarkPuzzleClick(
                puzzle = item,
                context = context,
                snackbarHostState = snackbarHostState,
                puzzleViewModel = viewModel
            )
        }
    }

    /**Only display web loader when we have details for it*/
    puzzleItem.value?.let { selectedPuzzle ->
        Scaffold(
            Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            snackbarHost = { SnackbarHost(snackbarHostState) },
            topBar = {
                WebviewPuzzleTopBar(
                    puzzleItem = selectedPuzzle,
                    heading = heading,
                    subHeading = subHeading,
                    scrollBehavior = scrollBehavior
                ) {
                    // Passes the puzzle captured when the top bar was composed, not a fresh
                    // lookup.
                    onBookmarkClicked.invoke(selectedPuzzle)
                }
            }) { paddingValues ->
            AndroidView(
                factory = { contextFactory ->
                    webView
                        ?: WebView(contextFactory).apply {
                            // Storing the view in state means a later factory call returns this
                            // same WebView instead of building a second one.
                            webView = this
                            this.webViewClient = WebViewClient()
                            this.settings.javaScriptEnabled = true
                            this.settings.domStorageEnabled = true
                            this.settings.loadWithOverviewMode = true
                            this.settings.useWideViewPort = true
                            this.settings.mediaPlaybackRequiresUserGesture = true
                            // A cached copy is used whenever one exists, even if stale, and the
                            // network is used only when there is none.
                            this.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                        }
                },
                modifier = modifier.padding(paddingValues),
                update = { view ->
                    //Show the loader while a page is loading
                    webView?.webViewClient = object : WebViewClient() {
                        // Writing Compose state from this WebView callback triggers a
                        // recomposition that adds the spinner Box.
                        override fun onPageStarted(view: WebView?, pageUrl: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, pageUrl, favicon)
                            displayLoader = true
                        }

                        // Clearing the flag removes the spinner Box on the next recomposition.
                        override fun onPageFinished(view: WebView?, pageUrl: String?) {
                            super.onPageFinished(view, pageUrl)
                            displayLoader = false
                        }
                    }
                    //Load the requested page
                    if (!url.isNullOrEmpty()) {
                        // Runs each time the update block runs, not only at creation. A null or
                        // empty url leaves the current page as it is.
                        view.loadUrl(url)
                    }
                })

            //Loading indicator
            if (displayLoader) {
                // Drawn after the AndroidView in the same content slot with the same padding, so
                // it sits on top of the page area.
                Box(
                    modifier = Modifier
                        .padding(paddingValues = paddingValues)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Align Center overrides the Box's TopStart alignment for this child, so the
                    // spinner is centred.
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}
