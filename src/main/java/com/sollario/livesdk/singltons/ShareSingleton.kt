/*
 * Builds a plain-text send intent from an article and opens the system chooser for it; one shared
 * instance is reached through getInstance.
 */
package com.sollario.livesdk.singltons

import android.content.Context
import android.content.Intent
import com.sollario.livesdk.ArticleShare
import com.sollario.livesdk.appconfig.AppConfig

/**
 * Shares an article through the system's share sheet: its headline and link, from the app.
 */
class ShareSingleton private constructor() {

    fun share(context: Context, appConfig: AppConfig, articleShare: ArticleShare) {
        // Null parts are dropped, so an article with only a link sends just the link, with no
        // blank line.
        val text = listOfNotNull(articleShare.headline, articleShare.shareLink).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, appConfig.app?.name ?: articleShare.headline)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The new-task flag lets this start from a non-Activity context.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private val instance = ShareSingleton()

        @JvmStatic
        fun getInstance(): ShareSingleton = instance
    }
}
