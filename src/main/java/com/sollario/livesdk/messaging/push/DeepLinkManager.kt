package com.sollario.livesdk.messaging.push

import android.os.Bundle
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.usecases.GetReplicaArticleUseCase
import com.sollario.livesdk.usecases.GetSingleArticleUseCase
import kotlinx.coroutines.flow.first

/**
 * Opens the article a notification points at. The notification's extras name its feed
 * ("feedGuid") and the article, by id ("articleId") or by headline ("headline"); they are kept
 * until the app can show the article.
 */
class DeepLinkManager(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val getSingleArticleUseCase: GetSingleArticleUseCase,
    private val getReplicaArticleUseCase: GetReplicaArticleUseCase
) {

    /**
     * Opens the saved article with an "OpenSingleArticle" action, once; a feed without an article
     * opens that feed's tab instead.
     */
    suspend fun handleDeepLink() {
        val data = pending ?: return
        pending = null
        val feedGuid = data.getString(FEED_GUID) ?: return
        val articleId = data.getString(ARTICLE_ID)
        val headline = data.getString(HEADLINE)
        val article = when {
            articleId != null -> getArticlesForFeedUseCase(feedGuid).first { it !is Resource.Loading }
                .data?.articles?.firstOrNull { it.uniqueID == articleId }
            headline != null -> getSingleArticleUseCase(feedGuid, headline).first { it !is Resource.Loading }.data
            else -> null
        }
        if (article == null) {
            ActionEventBus.sendActionEvent(ActionEvent("SUBTAB", mapOf("guid" to feedGuid)))
            return
        }
        val sectionName = getAppConfigResponseUseCase()?.sections?.firstOrNull { it?.feedguid == feedGuid }?.name
        ActionEventBus.sendActionEvent(ActionEvent("OpenSingleArticle", mapOf("article" to article, "sectionName" to sectionName)))
    }

    companion object {
        const val FEED_GUID = "feedGuid"
        const val ARTICLE_ID = "articleId"
        const val HEADLINE = "headline"

        private var pending: Bundle? = null

        /**
         * Keeps the extras of a notification that names a feed and asks for it to be shown.
         */
        @JvmStatic
        fun saveDeepLinkData(extras: Bundle) {
            if (extras.getString(FEED_GUID) == null) return
            pending = Bundle(extras)
            ActionEventBus.sendActionEvent(ActionEvent("DEEPLINK"))
        }
    }
}
