/*
 * Emits Loading, then Success with the repository's getArticlesFromDB list for the feed, even when
 * that list is empty.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetArticlesForFeedInDBUseCase(private val articleRepository: ArticleRepository) {
    operator fun invoke(feedGuid: String): Flow<Resource<List<ArticlesItem>>> = flow {
        emit(Resource.Loading())
        emit(Resource.Success(articleRepository.getArticlesFromDB(feedGuid)))
    }
}
