package unnamed

import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel
import kotlin.jvm.internal.Ref

/** What one article page's WebView shows: the HTML it was given and the URL it is at. */
class WebViewState(val html: String) {
    var currentUrl: String = ""
}

/** Logs the result of the script that pauses a page's media. */
class WebViewPauseCallback(private val page: Int) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("ArticleViewer", "Audio pause on dispose for page $page: $value")
    }
}

/** The cleanup of a page's WebView when it leaves composition. */
fun onDisposeWebView(
    webViewState: WebViewState,
    webViewMap: MutableMap<Int, WebView?>,
    page: Int,
    web: Ref.ObjectRef<WebView>,
    viewModel: ArticleViewerViewModel,
): DisposableEffectResult = WebViewDisposable(webViewState, webViewMap, page, web, viewModel)
