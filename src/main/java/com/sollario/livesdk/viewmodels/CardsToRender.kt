package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.model.ArticleCardData

/**
 * One card of a feed page: its type and the articles it shows.
 */
data class CardsToRender(
    val feedGuid: String,
    val dataItem: DataItem,
    val cardType: String,
    val category: String,
    val articleCards: ArrayList<ArticleCardData>
)
