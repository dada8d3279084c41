/*
 * Shows a web page in a Compose screen, with a centered spinner until the page first finishes
 * loading. On entering composition it sends a "screen.webview" tracking event with the given
 * params through the reader SDK's tracking manager, when one is available. AndroidView's factory
 * builds and configures the WebView, which sits as the only item of a LazyColumn. The update block
 * attaches a client that clears the shared loader state, then loads the url.
 */
package com.sollario.livesdk.screens.play

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

import java.util.HashMap

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaWebview(url: String, params: HashMap<String, Any>?) {
    // Its nested scroll connection is handed to the Scaffold modifier below.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Starts true so the spinner shows before any page event; only onPageFinished sets it, and it
    // never returns to true.
    val displayLoader = remember { mutableStateOf(true) }

    // The key is constant, so this runs once per entry into composition, not on recomposition; a
    // null instance or a manager of another type sends nothing.
    LaunchedEffect(true) {
        (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent("screen.webview", params)
    }

    Scaffold(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        content = {
            if (displayLoader.value) {
                Box(modifier = Modifier.fillMaxSize()) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
            val context = LocalContext.current
            Column(modifier = Modifier) {
                // Applies the Scaffold's inner padding to the list holding the web view.
                LazyColumn(modifier = Modifier.padding(it)) {
                    item {
                        AndroidView(
                            factory = { factoryContext ->
                                WebView(factoryContext).apply {
                                    settings.javaScriptEnabled = true
                                    settings.domStorageEnabled = true
                                    // Together with useWideViewPort, the page is laid out at its
                                    // wide viewport and zoomed out to fit the screen width.
                                    settings.loadWithOverviewMode = true
                                    settings.useWideViewPort = true
                                    // Cached resources are used even if expired; the network is
                                    // used only when nothing is cached.
                                    settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                                }
                            },
                            update = { webview ->
                                Modifier.clip(shape = RectangleShape)
                                    .fillMaxSize()
                                    webview.webViewClient = object : WebViewClient() {
                                        // Hide the loader once the page has loaded
                                        override fun onPageFinished(view: WebView?, url: String?) {
                                            super.onPageFinished(view, url)
                                            // Recomposes the content so the spinner Box is
                                            // dropped.
                                            displayLoader.value = false
                                        }
                                    }
                                webview.loadUrl(url)
                            })
                    }
                }
            }
        })
}
