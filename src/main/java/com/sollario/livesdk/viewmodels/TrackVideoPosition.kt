package com.sollario.livesdk.viewmodels

import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

/**
 * Tracks how far the video of a card has played, in milliseconds.
 */
internal fun trackVideoPosition(player: ElementsPlayer, cardData: ArticleCardData?, position: Long) {
    (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent(
        "com.sollario.articleSDK.videoPosition",
        hashMapOf("%VIDEO_ID%" to cardData?.videoId, "%HEADLINE%" to cardData?.articleHeadline, "%POSITION%" to position.toString())
    )
}
