package com.sollario.livesdk.tracking

import android.app.Activity
import android.util.Log
import androidx.navigation.NavHostController
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.tracking.ITrackingManager
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

/**
 * The SDK's tracking manager. Each event carries the session parameters (set once at launch), the
 * current screen (the route of the navigation controller while the main screen is resumed) and its
 * own parameters, which win over the session's. Nothing is tracked until the user consents, nor
 * while the app is in the background.
 */
open class LiveSdkTrackingManager(val readerManager: IReaderManager) : ITrackingManager, ISdkTrackingManager {

    private val sessionParams = HashMap<String, Any?>()
    private var navController: NavHostController? = null
    private var resumed = false

    /**
     * Set by the consent listener once the user has decided.
     */
    var trackingAllowed = false

    fun setNavController(controller: NavHostController?) {
        navController = controller
    }

    fun setSessionParams(params: HashMap<String, Any?>) {
        sessionParams.clear()
        sessionParams.putAll(params)
    }

    /**
     * Adds the session values and the current screen to params where it has no value of its own.
     * No extras are kept per item, so the item is not read.
     */
    fun addExtraParams(item: Any?, params: HashMap<String, String>) {
        sessionParams.forEach { (key, value) -> if (value is String) params.putIfAbsent(key, value) }
        currentScreen()?.let { params.putIfAbsent(SCREEN, it) }
    }

    /**
     * The article's values for an article event; callers add event-specific ones.
     */
    fun prepareArticleEventParameters(article: ArticleCardData): HashMap<String, Any?> = hashMapOf(
        "%SHARE_LINK%" to article.shareLink,
        "%UNIQUE_ID%" to article.feedUniqueId,
        "%HEADLINE%" to article.articleHeadline,
        "%BYLINE%" to article.byline,
        "%ARTICLE_ENTITLEMENTS%" to (article.entitlements?.joinToString(", ") ?: ""),
        "%DATE%" to article.publishedDate,
        "%SECTION%" to article.sectionName,
        "%ARTICLE_AUTHOR%" to article.author
    )

    override fun onResume(activity: Activity) {
        resumed = true
    }

    override fun onPause(activity: Activity) {
        resumed = false
    }

    override fun trackEvent(event: String, params: Map<String, *>?) {
        if (!trackingAllowed || !resumed) return
        val all = HashMap<String, Any?>(sessionParams)
        currentScreen()?.let { all[SCREEN] = it }
        params?.let { all.putAll(it) }
        send(event, all)
    }

    /**
     * Hands the event to the analytics service. There is none here, so it is logged.
     */
    protected open fun send(event: String, params: Map<String, Any?>) {
        Log.i("Tracking", "$event $params")
    }

    private fun currentScreen(): String? = navController?.currentDestination?.route

    companion object {
        const val SCREEN = "%SCREEN%"
    }
}
