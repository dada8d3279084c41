/*
 * Watches the WebView's JavaScript console for failed SoundCloud intent URLs and reopens the track
 * through the view model as an https link. Every console message is logged first. A BooleanRef
 * supplied by the caller blocks repeat handling while a redirect is in progress. The flag is
 * cleared three seconds after the redirect, or at once if parsing throws.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

import kotlin.jvm.internal.Ref

class ArticleWebChromeClient(
    private val soundCloudHandled: Ref.BooleanRef,
    private val webView: WebView,
    private val viewModel: ArticleViewerViewModel,
    private val context: Context,
) : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            val message = consoleMessage?.message() ?: ""
            val level = consoleMessage?.messageLevel()
            val lineNumber = consoleMessage?.lineNumber()
            val sourceId = consoleMessage?.sourceId()
            Log.d("WebView Console", "$level: $message -- From line $lineNumber of $sourceId")

            // The flag is raised before parsing, so duplicate error messages that arrive meanwhile
            // are ignored.
            if (message.contains("intent://tracks:") && message.contains("Failed to execute 'open'") && !soundCloudHandled.element) {
                Log.d("ArticleViewer", "Detected SoundCloud intent URL error in console: $message")
                soundCloudHandled.element = true
                val intentStart = message.indexOf("intent://tracks:")
                if (intentStart != -1) {
                    // The intent URL is taken up to the next single quote after it; if there is no
                    // quote, nothing further happens.
                    val intentEnd = message.indexOf("'", intentStart)
                    if (intentEnd != -1) {
                        val intentString = message.substring(intentStart, intentEnd)
                        try {
                            val trackPrefix = "tracks:"
                            val trackStart = intentString.indexOf(trackPrefix) + trackPrefix.length
                            val trackEnd = intentString.indexOf("#", trackStart)
                            if (trackStart >= trackPrefix.length && trackEnd > trackStart) {
                                val trackId = intentString.substring(trackStart, trackEnd)

                                Log.d("ArticleViewer", "Attempting to resolve SoundCloud track ID: $trackId")
                                val httpsSoundCloudUrl = "https://soundcloud.com/_/tracks/$trackId"
                                Log.d(
                                    "ArticleViewer",
                                    "Opening SoundCloud direct track URL: $httpsSoundCloudUrl",
                                )

                                // Posted to the WebView's message queue so openUrl runs on its UI
                                // thread. After 3000 ms the flag is cleared, so a later failure
                                // can be handled again.
                                webView.post {
                                    viewModel.openUrl(httpsSoundCloudUrl, context)
                                    webView.postDelayed({ soundCloudHandled.element = false }, 3000)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("ArticleViewer", "Failed to extract track ID from console error", e)
                            // Clearing the flag here lets the next matching console error try
                            // again.
                            soundCloudHandled.element = false
                        }
                    }
                }
            }
            return super.onConsoleMessage(consoleMessage)
        }
    }
