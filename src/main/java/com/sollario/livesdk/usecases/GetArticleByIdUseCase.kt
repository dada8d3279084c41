package com.sollario.livesdk.usecases

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A stored article by its id in the feed, or else by its row id.
 */
class GetArticleByIdUseCase(private val articleRepository: ArticleRepository) {
    operator fun invoke(id: String): Flow<Resource<ArticlesItem>> = flow {
        emit(Resource.Loading())
        val article = articleRepository.getSingleArticleById(id) ?: articleRepository.getSingleArticleDataViaId(id)
        emit(if (article != null) Resource.Success(article) else Resource.Error("Article $id not found"))
    }
}
