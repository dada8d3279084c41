package com.sollario.livesdk.util.translation

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/** A message an article page posts: what it is about (dataSection) and its value (content). */
data class JavaScriptMessage(val dataSection: String? = null, val content: String = "")

/**
 * Bridge an article page calls with a JSON message; each message that parses is handed on.
 */
class JavaScriptInterface(private val callback: (JavaScriptMessage) -> Unit) {
    @JavascriptInterface
    fun receiveMessage(json: String) {
        val message = try {
            Gson().fromJson(json, JavaScriptMessage::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        message?.let(callback)
    }
}
