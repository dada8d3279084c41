package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.sollario.livesdk.viewmodels.ArticleViewerViewModel
import com.sollario.timessdk.SdkManagerInstance

import kotlin.jvm.internal.Ref

class ArticleWebViewClient(
    private val viewModel: ArticleViewerViewModel,
    private val context: Context,
    private val fontSize: Ref.FloatRef,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // Without a request URL nothing is overridden, and false lets the WebView load normally.
        if (request?.url?.toString() != null) {
                    val url = request.url.toString()
                    val scheme = request.url.scheme ?: ""
                    Log.d("ArticleViewer", "shouldOverrideUrlLoading called with URL: $url, scheme: $scheme")

                    // Returning true tells the WebView the load was handled, so these URLs are
                    // never navigated to.
                    if (url.startsWith("intent://")) {
                        Log.d("ArticleViewer", "Blocking intent URL navigation: $url")
                        return true
                    }

                    if (url == "about:blank#blocked" || url == "about:blank") {
                        Log.d("ArticleViewer", "Blocking navigation to blank page: $url")
                        return true
                    }
                    // Any scheme containing "http", which covers both http and https, is opened
                    // through openUrl instead of loading in this WebView.
                    if (scheme.contains("http")) {
                        var uri = request.url
                        val baseArticleUrl = viewModel.appConfig?.app?.articlebaseurl ?: ""
                        // Only article pages get the device id appended
                        if (baseArticleUrl.isNotEmpty() && request.url.toString().startsWith(baseArticleUrl)) {
                            // The device id is added only when the SDK instance, its security
                            // manager and a logged-in session all exist and the id is non-empty.
                            // Otherwise the URL is opened unchanged.
                            val sdkManager = SdkManagerInstance.instance
                            val sessionManager = sdkManager?.readerManager?.securityManager
                            if (sessionManager != null) {
                                if (sessionManager.isLoggedIn) {
                                    val userId = viewModel.deviceId
                                    if (!userId.isNullOrEmpty() && userId.isNotEmpty()) {
                                        uri = uri.buildUpon().appendQueryParameter("deviceId", userId).build()
                                    }
                                }
                            }
                        }
                        viewModel.openUrl(uri.toString(), context)
                        return true
                    } else if (request.url.toString() == "app://gallery") {
                        viewModel.galleryPressed("")
                        return true
                    } else if (request.url.toString() == "app://subscribe") {
                        viewModel.subscribePressed()
                        return true
                    } else if (request.url.toString() == "app://login") {
                        viewModel.loginPressed()
                        return true
                    } else if (request.url.toString() == "app://back") {
                        viewModel.backPressed()
                        return true
                    } else if (request.url.toString() == "app://viafoura") {
                        viewModel.handleCommentingPressed(context)
                        return true
                    }
            // Any other scheme falls back to the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, request)
                }
        return false
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        // Calls a page-side multiplyFontSize function with the current multiplier.
        view?.loadUrl("javascript:multiplyFontSize(${fontSize.element})")
        // Adds a window "message" listener that JSON-encodes each event's data and passes it to an
        // object exposed to the page as Android. This lets messages posted to the page reach
        // native code.
        view?.loadUrl(
            "javascript:(function() {function receiveMessage(event) {\nAndroid.receiveMessage(JSON.stringify(event.data));\n}window.addEventListener(\"message\", receiveMessage, false);})()",
        )
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
    }
}
