/*
 * Wraps the repository's bookmarked articles in a flow that emits Loading and then Success. There
 * is no error branch, so an empty list is a success.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetBookmarkedArticlesUseCase(private val articleRepository: ArticleRepository) {
    operator fun invoke(): Flow<Resource<List<ArticlesItem>>> = flow {
        emit(Resource.Loading())
        emit(Resource.Success(articleRepository.getBookmarkedArticles()))
    }
}
