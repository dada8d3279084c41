package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.model.BookmarkRepository
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Adds the bookmark of an article, or removes it when there is one; articleImage is the JSON of
 * the card kept with the bookmark.
 */
class BookmarkArticleUsecase(
    private val articleRepository: ArticleRepository,
    private val bookmarkRepository: BookmarkRepository
) {
    operator fun invoke(articleId: String?, bookmarkType: String, articleImage: String, articleHeadline: String?): Flow<Resource<Boolean>> = flow {
        emit(Resource.Loading())
        if (articleId.isNullOrEmpty()) {
            emit(Resource.Error("The article has no id"))
            return@flow
        }
        articleRepository.changeBookmarkStatusOfArticle(articleId, bookmarkType)
        bookmarkRepository.changeBookmarkStatusOfArticle(articleId, bookmarkType, articleImage, articleHeadline ?: "")
        emit(Resource.Success(true))
    }
}
