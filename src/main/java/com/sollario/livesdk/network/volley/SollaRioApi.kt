package com.sollario.livesdk.network.volley

import android.content.Context
import android.net.Uri
import com.android.volley.ExecutorDelivery
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.sollario.livesdk.R
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.article.ArticleListResponse
import com.sollario.livesdk.network.volley.searchpages.Edition
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The SDK's client of the content server, on Volley. The server's address is a setting: the
 * preference [BASE_URL_KEY] in [PREFS_NAME], else the string resource content_base_url. URLs
 * that the config hands out (feeds, article pages) are used as they are.
 *
 * Calls that return null give null when the request fails; getAppTranslations throws.
 */
class SollaRioApi(private val context: Context) {

    suspend fun GetAppConfig(shortcode: String, cb: Long? = null): AppConfig? =
        getOrNull(url("config", shortcode) { cb?.let { appendQueryParameter("cb", it.toString()) } })
            ?.let { gson.fromJson(it, AppConfig::class.java) }

    /** An empty [appGuid] gives the default translations of the language. */
    suspend fun getAppTranslations(languageCode: String, appGuid: String): String =
        get(url("translations", languageCode) { appendQueryParameter("app", appGuid) })

    suspend fun getArticlesForFeed(feedGuid: String): ArticleListResponse? =
        getOrNull(url("feed", feedGuid))?.let { gson.fromJson(it, ArticleListResponse::class.java) }

    suspend fun getHtmlString(url: String): String? = getOrNull(url)

    suspend fun getRssFeed(url: String): String? = getOrNull(url)

    suspend fun getPuzzleFeed(url: String): String? = getOrNull(url)

    /** Dates are yyyy-MM-dd, an empty one leaves that end open. The answer is a JSON array. */
    suspend fun searchArticles(term: String, startDate: String, endDate: String): String? =
        getOrNull(url("search") { dates(term, startDate, endDate) })

    suspend fun searchPages(term: String, startDate: String, endDate: String, editionId: String): List<Edition>? =
        getOrNull(url("searchpages") { dates(term, startDate, endDate).appendQueryParameter("edition", editionId) })
            ?.let { gson.fromJson(it, Array<Edition>::class.java).toList() }

    /** The puzzler puzzles of one day (yyyy-MM-dd) from the config's puzzler url, as a JSON array. */
    suspend fun getPuzzlerPuzzles(url: String, date: String): String? =
        getOrNull(Uri.parse(url).buildUpon().appendQueryParameter("date", date).build().toString())

    /** The web puzzles of an app for each day of the date range, as a JSON array. */
    suspend fun getWebviewPuzzleData(puzzleAppGuid: String, startDate: String, endDate: String): String? =
        getOrNull(url("webviewpuzzles", puzzleAppGuid) { dates("", startDate, endDate) })

    /** Sends a filled-in data capture form as a JSON object; true when the server took it. */
    suspend fun postDataCapture(values: Map<String, Any>): Boolean =
        try {
            post(url("datacapture"), gson.toJson(values))
            true
        } catch (ex: VolleyError) {
            false
        }

    private fun baseUrl(): String =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(BASE_URL_KEY, null)
            ?: context.getString(R.string.content_base_url)

    private fun url(vararg path: String, query: Uri.Builder.() -> Unit = {}): String =
        Uri.parse(baseUrl()).buildUpon().apply { path.forEach { appendPath(it) } }.apply(query).build().toString()

    private fun Uri.Builder.dates(term: String, startDate: String, endDate: String): Uri.Builder =
        appendQueryParameter("term", term).appendQueryParameter("start", startDate).appendQueryParameter("end", endDate)

    private suspend fun getOrNull(url: String): String? =
        try {
            get(url)
        } catch (ex: VolleyError) {
            null
        }

    private suspend fun get(url: String): String = suspendCancellableCoroutine { continuation ->
        val request = StringRequest(Request.Method.GET, url,
            { continuation.resume(it) },
            { continuation.resumeWithException(it) })
        continuation.invokeOnCancellation { request.cancel() }
        queue.add(request)
    }

    private suspend fun post(url: String, json: String): String = suspendCancellableCoroutine { continuation ->
        val request = object : StringRequest(Request.Method.POST, url,
            { continuation.resume(it) },
            { continuation.resumeWithException(it) }) {
            override fun getBody(): ByteArray = json.toByteArray()
            override fun getBodyContentType(): String = "application/json; charset=utf-8"
        }
        continuation.invokeOnCancellation { request.cancel() }
        queue.add(request)
    }

    companion object {
        const val PREFS_NAME = "sollario_api"
        const val BASE_URL_KEY = "content_base_url"

        private val gson = Gson()

        /**
         * One queue for every instance. Answers are delivered on the network threads, so a call
         * doesn't wait for the main looper.
         */
        private val queue: RequestQueue by lazy {
            RequestQueue(NoCache(), BasicNetwork(HurlStack()), 4, ExecutorDelivery { it.run() }).apply { start() }
        }
    }
}
