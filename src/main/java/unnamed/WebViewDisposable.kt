/*
 * Cleans up one article page's WebView when its Compose effect is disposed. It clears the shared
 * current URL, drops the page from the page-to-WebView map, tries to stop media playing in the
 * page, and resets the SDK's last opened article unless login was started from an article.
 */
package unnamed

import android.util.Log
import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectResult

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

import kotlin.jvm.internal.Ref

class WebViewDisposable(
    private val webViewState: WebViewState,
    private val webViewMap: MutableMap<Int, WebView?>,
    private val page: Int,
    private val web: Ref.ObjectRef<WebView>,
    private val viewModel: ArticleViewerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        webViewState.currentUrl = ""
        // Removing the entry leaves the map holding only WebViews for pages still composed, keyed
        // by page index.
        webViewMap.remove(page)

        web.element?.let { webView ->
            try {
                // The script pauses and rewinds any playing audio and video. It points SoundCloud
                // iframes at about:blank, which halts their playback, then restores their source
                // 50 ms later.
                val pauseScript =
                    """
                        (function() {
                            try {
                                // Stop HTML5 audio/video elements
                                document.querySelectorAll('audio, video').forEach(function(el) {
                                    if (!el.paused) {
                                        el.pause();
                                        el.currentTime = 0;
                                    }
                                });

                                // Force stop SoundCloud embeds by temporarily clearing iframe src
                                document.querySelectorAll('iframe[src*="soundcloud"]').forEach(function(iframe) {
                                    var originalSrc = iframe.src;
                                    iframe.src = 'about:blank';
                                    setTimeout(function() {
                                        iframe.src = originalSrc;
                                    }, 50);
                                });

                                console.log('Audio paused on dispose for page: $page');
                            } catch(e) {
                                console.log('Error pausing audio on dispose:', e);
                            }
                        })();
                    """.trimIndent()
                webView.evaluateJavascript(pauseScript, WebViewPauseCallback(page))
            } catch (e: Exception) {
                // Script failures are only logged; the last-opened-article reset below still runs.
                Log.e("ArticleViewer", "Failed to execute audio pause script for page $page on dispose", e)
            }
        }
        // When login was started from an article, the last opened article is left in place.
        if (!viewModel.isLoginViaArticle) {
            SollaRioSdk.setLastOpenedArticle(null)
        }
    }
}
