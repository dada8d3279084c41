/*
 * Creates a video-card player view at the given size, then describes it by the card's headline and
 * tags it with the card's video URL, or with the video id when there is no URL.
 */
package com.sollario.livesdk.media.connatix

import android.content.Context
import android.view.ViewGroup
import com.cnx.connatixplayersdk.external.ConnatixPlayerListener
import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.model.ArticleCardData

/**
 * Builds the video player of a video card and gives it the card's video.
 */
class ConnatixHelper {
    fun setupPlayer(context: Context, connatixPlayerListener: ConnatixPlayerListener, videoWidth: Int, videoHeight: Int): ElementsPlayer =
        ElementsPlayer(context).apply {
            // Width and height go straight into the layout params.
            layoutParams = ViewGroup.LayoutParams(videoWidth, videoHeight)
        }

    fun setVideo(elementsPlayer: ElementsPlayer, appConfig: AppConfig, articleItem: ArticleCardData) {
        elementsPlayer.contentDescription = articleItem.articleHeadline
        // The tag is null when the card has neither a video URL nor a video id.
        elementsPlayer.tag = articleItem.videoURL ?: articleItem.videoId
    }
}
