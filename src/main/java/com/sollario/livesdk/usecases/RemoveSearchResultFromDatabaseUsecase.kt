/*
 * Deletes a search result's stored article by converting SearchData to the article model, then to
 * an entity, and passing that to removeArticleFromDB.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.mapper.ArticleEntityMapper
import com.sollario.livesdk.repository.ArticleRepository
import com.sollario.livesdk.screens.searchscreen.SearchEntityMapper
import com.sollario.livesdk.viewmodels.SearchData

class RemoveSearchResultFromDatabaseUsecase(
    private val articleRepository: ArticleRepository,
    private val searchEntityMapper: SearchEntityMapper,
    private val articleEntityMapper: ArticleEntityMapper
) {
    suspend operator fun invoke(searchData: SearchData) {
        // Uses the same conversion as StoreSearchResultIntoDatabaseUsecase.
        articleRepository.removeArticleFromDB(articleEntityMapper.mapModelToEntity(searchEntityMapper.mapEntityToModel(searchData)))
    }
}
