/*
 * Downloads a feed's articles and picks the first one whose headline exactly equals the given
 * headline.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The article of a feed that carries the given headline, read from the network.
 */
class GetSingleArticleUseCase(private val api: SollaRioApi) {
    operator fun invoke(guid: String, headline: String): Flow<Resource<ArticlesItem>> = flow {
        emit(Resource.Loading())
        // A null feed, a null list, null entries and no match all end as Error, and the match is
        // case-sensitive.
        val article = api.getArticlesForFeed(guid)?.articles?.firstOrNull { it?.headline == headline }
        emit(if (article != null) Resource.Success(article) else Resource.Error("No article \"$headline\" in feed $guid"))
    }
}
