package com.sollario.livesdk.ui.cards

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.viewinterop.AndroidView

import com.sollario.livesdk.data.model.ArticleCardData

@Composable
fun WebViewCard(articleCardData: ArticleCardData){
    // update runs after creation and again on each recomposition, so the last loaded URL is kept
    // in the view's tag and the page loads only when it changes.
    AndroidView(factory = { context ->
        WebView(context).apply {
            // A WebViewClient keeps link navigation inside this WebView instead of handing it to
            // another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Together with a wide viewport, the page lays out at its own viewport width and is
            // zoomed out to fit.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            // Prevent auto-playing videos (and sound) when the view is created
            settings.mediaPlaybackRequiresUserGesture = true

            // Prefer cached content, fall back to the network
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
    }, modifier = Modifier
        .clip(RectangleShape)
        .fillMaxSize(), update = { webView ->
        // Load the URL when the AndroidView is updated with a different URL

        if (webView.tag != articleCardData.webUrl) {
            webView.tag = articleCardData.webUrl
            webView.loadUrl(articleCardData.webUrl)
        }
    })
}
