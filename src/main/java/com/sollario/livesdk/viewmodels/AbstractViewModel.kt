package com.sollario.livesdk.viewmodels

import android.content.Context
import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.model.ArticleCardData

/**
 * What the cards ask of the view model behind the list they are in.
 */
interface AbstractViewModel {
    fun getAppConfigFromModel(): AppConfig?

    fun pressedShare(shared: Shareable, context: Context)

    fun createPlayer(context: Context, cardData: ArticleCardData?, size: Pair<Int, Int>): ElementsPlayer?

    fun updatePlayer(connatixPlayer: ElementsPlayer, cardData: ArticleCardData, function: () -> Unit)
}
