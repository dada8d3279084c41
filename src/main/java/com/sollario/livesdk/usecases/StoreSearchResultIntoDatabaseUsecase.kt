package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.mapper.ArticleEntityMapper
import com.sollario.livesdk.repository.ArticleRepository
import com.sollario.livesdk.screens.searchscreen.SearchEntityMapper
import com.sollario.livesdk.viewmodels.SearchData

/**
 * Keeps a search result as a stored article, so the reader and the bookmarks can open it.
 */
class StoreSearchResultIntoDatabaseUsecase(
    private val articleRepository: ArticleRepository,
    private val searchEntityMapper: SearchEntityMapper,
    private val articleEntityMapper: ArticleEntityMapper
) {
    suspend operator fun invoke(searchData: SearchData) {
        articleRepository.addArticleIntoDB(articleEntityMapper.mapModelToEntity(searchEntityMapper.mapEntityToModel(searchData)))
    }
}
