package com.sollario.livesdk.screens.play

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * Keeps one WebView per video URL so that a video card scrolled back into view keeps its player.
 * At most [MAX_POOL_SIZE] are kept; a hidden one is dropped first. clearPool() drops them all and
 * bumps [poolGeneration], which the players key on to build afresh.
 */
object VideoWebViewPool {
    private const val MAX_POOL_SIZE = 5

    private val webViews = LinkedHashMap<String, WebView>()
    private val visible = mutableSetOf<String>()
    private val loaded = mutableSetOf<String>()
    private val played = mutableSetOf<String>()
    private val displaced = mutableListOf<WebView>()

    var poolGeneration by mutableIntStateOf(0)
        private set

    /** The URL trimmed, with "//host" made https; null when it is not a web address. */
    fun validateAndNormalizeUrl(url: String?): String? {
        val trimmed = url?.trim().orEmpty()
        val normalized = if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
        val uri = Uri.parse(normalized)
        return if ((uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()) normalized else null
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun getPooledWebView(url: String, context: Context, chromeClient: WebChromeClient, client: WebViewClient): WebView? {
        // One still attached to a live player is not handed out again (a fresh one takes the URL's
        // place); one left in a disposed player's holder is taken out of it first.
        webViews[url]?.takeIf { !it.isAttachedToWindow }?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.webChromeClient = chromeClient
            it.webViewClient = client
            return it
        }
        if (url !in webViews && webViews.size >= MAX_POOL_SIZE) {
            val evict = webViews.keys.firstOrNull { it !in visible } ?: return null
            remove(evict)
        }
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = chromeClient
            webViewClient = client
        }.also { webViews.put(url, it)?.let { old -> displaced.add(old) }; loaded.remove(url) }
    }

    fun markWebViewVisible(url: String) {
        visible.add(url)
    }

    fun markWebViewHidden(url: String) {
        visible.remove(url)
    }

    fun markVideoAsPlayed(url: String) {
        played.add(url)
    }

    fun wasVideoPlayed(url: String): Boolean = url in played

    /** True when the pooled WebView for the URL has loaded it already; the first ask records the load. */
    fun shouldSkipLoading(url: String): Boolean = !loaded.add(url)

    fun isYouTubeUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.endsWith("youtube.com") || host.endsWith("youtu.be")
    }

    /** https://www.youtube.com/embed/<id> for a watch, short, youtu.be or embed link. */
    fun convertYouTubeToEmbedUrl(url: String): String {
        val uri = Uri.parse(url)
        val id = uri.getQueryParameter("v")
            ?: uri.pathSegments.lastOrNull().takeIf { uri.host?.endsWith("youtu.be") == true || uri.pathSegments.size > 1 }
            ?: return url
        return "https://www.youtube.com/embed/$id"
    }

    /** Reloads the page's player frame, which stops a played video and shows its start again. */
    fun refreshYoutubeIframe(webView: WebView, url: String) {
        webView.evaluateJavascript("(function(){var f=document.querySelector('iframe');if(f){f.src=f.src;}})();", null)
    }

    fun clearPool() {
        webViews.keys.toList().forEach { remove(it) }
        displaced.forEach { it.destroy() }
        displaced.clear()
        visible.clear()
        played.clear()
        poolGeneration++
    }

    private fun remove(url: String) {
        webViews.remove(url)?.destroy()
        loaded.remove(url)
    }
}
