/*
 * Reports the result of a bookmark request as a tracking event, and only a Success result does
 * anything. The event name follows the article's isBookmarked flag. The live SDK tracking manager
 * builds the event's parameters, and the reader manager's tracking manager sends the event.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

internal suspend fun onBookmarkArticleResult(resource: Resource<Boolean>, article: ArticleCardData) {
    when (resource) {
        is Resource.Loading -> {
        }
        is Resource.Success -> {
            // The article counts as a direct conversion when its id matches the stored purchased
            // article id.
            val isPurchasedAndBookmarked = LiveSDKPreferences.getString(
                SharedPrefsConstants.PURCHASED_ARTICLE_ID.name,
                ""
            ) == article.articleId
            val eventName = if (article.isBookmarked) "com.sollario.article.bookmark"
            else "com.sollario.articleSDK.bookmarkDeleted"
            
            val trackingManager = SdkManagerInstance.getInstance()?.readerManager?.trackingManager
            // Without a LiveSdkTrackingManager the parameters are null, the conversion flag is
            // skipped and trackEvent receives null.
            val articleTrackingData = (trackingManager as? LiveSdkTrackingManager)
                ?.prepareArticleEventParameters(article)
            articleTrackingData?.put("%ARTICLE_DIRECT_CONVERSION%", if (isPurchasedAndBookmarked) "true" else "false")
            
            (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)
                ?.trackEvent(eventName, articleTrackingData)
        }
        is Resource.Error -> {
            return
        }
    }
}
