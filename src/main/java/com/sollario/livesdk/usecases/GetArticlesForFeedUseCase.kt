package com.sollario.livesdk.usecases

import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticleRepository
import com.sollario.livesdk.repository.ArticlesResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The articles of a feed, from the network or else from the store; an error when neither has any.
 */
class GetArticlesForFeedUseCase(private val articleRepository: ArticleRepository) {
    operator fun invoke(feedGuid: String): Flow<Resource<ArticlesResult>> = flow {
        emit(Resource.Loading())
        val result = articleRepository.getArticlesForFeed(feedGuid)
        if (result.source == ArticlesResult.Source.DATABASE && result.articles.isEmpty()) {
            emit(Resource.Error("No articles for feed $feedGuid"))
        } else {
            emit(Resource.Success(result))
        }
    }
}
