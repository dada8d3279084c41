/*
 * Shows a video inside a WebView obtained from VideoWebViewPool, with a loading spinner, a
 * tap-to-retry fallback and a tap-blocking overlay for unregistered users. The URL is validated
 * once, and a WebView is requested again whenever the URL, the retry counter or the pool
 * generation changes. A LaunchedEffect then loads either a YouTube embed built from a raw HTML
 * template or the plain URL. The WebViewClient callbacks clear the spinner and send outgoing links
 * to other apps. A touch listener records the first tap as a play. A DisposableEffect reports
 * visibility to the pool while the composable is shown.
 */
package com.sollario.livesdk.screens.play

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.sollario.livesdk.R
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import kotlin.text.Charsets

/**
 * isUserRegistered decides whether the spinner starts visible and whether the overlay that sends
 * the MYACCOUNT event covers the player.
 */
@Composable
fun VideoWebview(
    modifier: Modifier = Modifier,
    isUserRegistered: Boolean,
    videoUrl: String
) {
    val context = LocalContext.current
    // Starts true only for registered users, and is cleared by onPageFinished or by the
    // skip-loading path below.
    var displayLoader by remember { mutableStateOf(isUserRegistered) }
    var videoLoaded by remember { mutableStateOf(false) }
    // Set by the first ACTION_UP on the WebView and reset when a link is handed off externally, so
    // the next tap counts as a first interaction again.
    var hasUserInteractedWithVideo by remember { mutableStateOf(false) }
    // Used as a remember key for the WebView, so bumping it from the retry text forces a fresh
    // getPooledWebView call.
    var webViewRetryTrigger by remember { mutableIntStateOf(0) }
    
    // Track if we've already loaded this video to prevent double loading
    var loadingState by remember { mutableStateOf<String?>(null) }

    // Load HTML template once - synchronous to ensure it's ready before WebView creation
    val htmlTemplate: String = remember {
        // The template is read once and kept across recompositions. On failure it becomes an empty
        // string, and replace then finds no placeholder, so the YouTube branch loads an empty
        // page.
        try {
            context.resources.openRawResource(R.raw.youtube_iframe_template)
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
        } catch (e: Exception) {
            Log.e("VideoWebview", "Failed to load HTML template: ${e.message}", e)
            ""
        }
    }
    
    // Validate and normalize URL once
    val validatedVideoUrl = remember(videoUrl) { 
        // A null result disables WebView creation, visibility tracking and loading, and the retry
        // text is shown instead.
        VideoWebViewPool.validateAndNormalizeUrl(videoUrl) 
    }
    
    // Background color for the WebView
    val backgroundColorArgb = MaterialTheme.colorScheme.background.toArgb()

    // Use pooled WebView with retry support and pool generation for force refresh
    val webView = remember(videoUrl, webViewRetryTrigger, VideoWebViewPool.poolGeneration) {
        // Use validated URL if available, otherwise skip creation
        if (validatedVideoUrl == null) {
            // Returning null makes the else branch below render the retry text.
            return@remember null
        }
        
        // Assumes the hosting context is a ComponentActivity; any other context makes this cast
        // throw.
        val activity = context as ComponentActivity
        VideoWebViewPool.getPooledWebView(
            validatedVideoUrl,
            context,
            FullScreenChromeClient(activity),
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Every navigation with a non-empty URL is blocked inside the WebView (return
                    // true) and opened with ACTION_VIEW instead. Only an empty or missing URL is
                    // left to the WebView.
                    val url = request?.url?.toString() ?: ""
                    if (url.isNotEmpty()) {
                        hasUserInteractedWithVideo = false
                        // If no app can handle the link, the failure is only logged.
                        try { (context as ComponentActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: Exception) { Log.e("VideoWebview", "Failed to open external URL: $url") }
                        return true
                    }
                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs for any finished page, including one that loaded with errors, so the
                    // spinner never stays stuck after a load ends.
                    displayLoader = false
                    videoLoaded = true
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Errors are only logged; loader and loaded flags are left to onPageFinished.
                    Log.e("VideoWebview", "[$videoUrl] Error: ${error?.description}")
                }
            }
        )?.apply {
            // Sets the view's own background to the theme background, so empty areas of the
            // WebView match the screen.
            setBackgroundColor(backgroundColorArgb)
            // Before the first tap, only ACTION_UP matters: it records the play. After that, DOWN
            // and MOVE ask the parent not to intercept, so drags reach the player controls, and UP
            // and CANCEL give interception back.
            setOnTouchListener { view, event ->
                if (!hasUserInteractedWithVideo) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        hasUserInteractedWithVideo = true
                        // Mark this video as played
                        VideoWebViewPool.markVideoAsPlayed(validatedVideoUrl)
                    }
                } else {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                            view.parent?.requestDisallowInterceptTouchEvent(true)
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                            view.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                false // Allow the event to propagate for WebView controls
            }
        }
    }

    // Track WebView visibility for pool management
    DisposableEffect(videoUrl) {
        // Keyed on videoUrl only, so a retry or a new pool generation does not mark the view
        // hidden and visible again.
        if (validatedVideoUrl != null) {
            VideoWebViewPool.markWebViewVisible(validatedVideoUrl)
            
            onDispose {
                VideoWebViewPool.markWebViewHidden(validatedVideoUrl)
            }
        } else {
            // WebView was never created, nothing to clean up
            onDispose { /* no-op */ }
        }
    }
    // The box is kept at 16:9, and matchHeightConstraintsFirst sizes it from the height
    // constraints first.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f, matchHeightConstraintsFirst = true),
        contentAlignment = Alignment.TopStart
    ) {
        // Load/refresh video when webView, videoUrl, registration state, poolGeneration, or retryTrigger changes
        LaunchedEffect(webView, videoUrl, isUserRegistered, VideoWebViewPool.poolGeneration, webViewRetryTrigger) {
            // Don't attempt to load if validation failed
            if (validatedVideoUrl == null) {
                return@LaunchedEffect
            }
            
            // The request key joins the normalized URL, pool generation and retry count, for
            // example "url-2-1" for generation 2 after one retry.
            val currentRequest = "$validatedVideoUrl-${VideoWebViewPool.poolGeneration}-$webViewRetryTrigger"
            
            // Skip if we're already loading this exact request
            if (loadingState == currentRequest) {
                // Skips a rerun of the effect for a request that is already in flight.
                return@LaunchedEffect
            }
            
            loadingState = currentRequest
            
            try {
                val currentWebView = webView
                if (currentWebView != null) {
                    // Check if we should skip loading
                    if (VideoWebViewPool.shouldSkipLoading(validatedVideoUrl)) {
                        // Show the video without reloading
                        displayLoader = false
                        // On the skip path the spinner is cleared here, because no page load will
                        // fire onPageFinished.
                        videoLoaded = true
                        // For played YouTube videos, refresh the iframe
                        if (VideoWebViewPool.wasVideoPlayed(validatedVideoUrl) && VideoWebViewPool.isYouTubeUrl(validatedVideoUrl)) {
                            // Played YouTube videos get their iframe refreshed instead of a full
                            // reload.
                            VideoWebViewPool.refreshYoutubeIframe(currentWebView, validatedVideoUrl)
                        }
                        return@LaunchedEffect
                    }

                    // Load the video for this resource
                    if (VideoWebViewPool.isYouTubeUrl(validatedVideoUrl)) {
                        // For YouTube: Use embedded iframe HTML template
                        val baseUrl = VideoWebViewPool.convertYouTubeToEmbedUrl(validatedVideoUrl)
                        // The query always starts with "?", so this relies on
                        // convertYouTubeToEmbedUrl returning a URL without its own query string.
                        val embedUrl = buildString {
                            append(baseUrl)
                            append("?rel=0")
                            append("&showinfo=0")
                            append("&iv_load_policy=3")
                            append("&disablekb=1")
                        }
                        // {{VIDEO_URL}} is the only placeholder substituted into the template.
                        val safeHtml = htmlTemplate.replace("{{VIDEO_URL}}", embedUrl)
                        // Gives the inline HTML a https youtube.com base URL, so the page is
                        // loaded with that origin rather than without one.
                        currentWebView.loadDataWithBaseURL(
                            "https://youtube.com/",
                            safeHtml,
                            "text/html",
                            "utf-8",
                            null
                        )
                    } else {
                        // For non-YouTube: load the URL directly
                        currentWebView.loadUrl(validatedVideoUrl)
                    }
                } else {
                    // Reached only when getPooledWebView returned null for a valid URL; the retry
                    // text is showing in this case.
                    Log.w("VideoWebview", "[$validatedVideoUrl] LaunchedEffect: WebView is null!")
                }
            } finally {
                // Clear loading state after load completes (success or failure)
                if (loadingState == currentRequest) {
                    // Clears the marker only if it still holds this request, so a newer request
                    // started meanwhile keeps its marker.
                    loadingState = null
                }
            }
        }

        // key forces the AndroidView to be recreated when the URL, generation or retry count
        // changes; otherwise its factory would keep the old WebView.
        if (webView != null) {
            // Use a key with webViewRetryTrigger to force AndroidView recreation on retry
            key(videoUrl, "${VideoWebViewPool.poolGeneration}_$webViewRetryTrigger") {
                // The factory returns the WebView built above rather than creating a new one.
                AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
            }
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Each tap moves the counter through 1..1000 and wraps, for example 999 to 1000
                // and then 1000 to 1, which changes the remember and key inputs.
                Text(
                    "Failed to load video. Tap to retry.",
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .clickable { 
                            // Increment retry counter - this will force AndroidView recreation
                            // and webView recreation, which will retry getPooledWebView
                            webViewRetryTrigger = (webViewRetryTrigger % 1000) + 1
                        }
                )
            }
        }

        // Drawn after the WebView, so the spinner sits on top of it until loading finishes.
        if (displayLoader) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        // An empty, full-size clickable box drawn last. It takes every tap from unregistered users
        // and sends the MYACCOUNT action event instead of letting the tap reach the player.
        if (!isUserRegistered) {
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable {
                    ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
                }, contentAlignment = Alignment.TopStart) { }
        }
    }
}
