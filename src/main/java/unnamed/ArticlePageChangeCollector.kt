/*
 * Handles each new page index from the article pager. First it posts a media-stopping script to
 * the WebView of every other page. Then it records a view for the new article unless that article
 * is already the SDK's last opened article, and stores it as the last opened one. Finally it
 * writes the page index to the view model and calls the page-changed callback.
 */
package unnamed

import android.util.Log
import android.webkit.WebView
import androidx.compose.runtime.State
import com.sollario.livesdk.LastArticle
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ArticlePageChangeCollector(
    private val webViewMap: Map<Int, WebView?>,
    private val articles: State<List<ArticlesItem>?>,
    private val viewModel: ArticleViewerViewModel,
    private val navigationType: String,
    private val pageChanged: (index: Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        webViewMap.forEach { (index, webView) ->
            if(index != value) {
                // Failures raised while building or posting the script are only logged, so the
                // loop still reaches the remaining pages.
                try {
                    val pauseAudioScript = """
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

                                console.log('Audio paused for page ${index}');
                            } catch(e) {
                                console.log('Error pausing audio:', e);
                            }
                        })();
                    """.trimIndent()

                    // Execute on WebView thread
                    webView?.post {
                        // This runs later on the WebView's thread through post. The result
                        // callback only logs what the script returned.
                        webView.evaluateJavascript(pauseAudioScript.removePrefix("javascript:")) { result ->
                            Log.d("ArticleViewer", "Audio pause script result for page $index: $result")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ArticleViewer", "Failed to pause audio on page $index", e)
                }
            }
        }

        // The value must be a valid index into the article list. When the list is null, tracking
        // and last-article bookkeeping are skipped, but the page index is still updated below.
        articles.value?.get(value)?.let { firstArticle ->
            // Prevent duplicate tracking for same article
            if(SollaRioSdk.lastOpenedArticle?.guid != firstArticle.uniqueID){
                // A page other than the current one was reached by swiping
                if (value != viewModel.pageIndex) {
                    viewModel.trackArticleView(firstArticle, "Swipe")
                } else {
                    viewModel.trackArticleView(firstArticle, navigationType.ifBlank { "Navigation" })
                }
            }
            // The article's uniqueID must be non-null here or !! throws, and a missing feed guid
            // becomes a single space. The content, category and section fields come from the view
            // model's current state, not from the article.
            val lastArticle = LastArticle(
                guid = firstArticle.uniqueID!!,
                encodedJsonString = viewModel.articleContent,
                feedguid = firstArticle.articleFeedGuid ?: " ",
                category = viewModel.category,
                sectionName = viewModel.sectionName,
                index = value,
                section = viewModel.section,
                subSection = viewModel.subSection
            )
            viewModel.showSlider = false
            SollaRioSdk.lastOpenedArticle = lastArticle
        }
        Log.d("ArticleViewer", "Page changed to $value")
        // This is set only after tracking, so the comparison above still sees the previous page.
        // For example, moving from stored index 2 to 3 records "Swipe", while a first emit equal
        // to the stored index uses the navigation type.
        viewModel.pageIndex = value
        pageChanged.invoke(value)
    }

}
