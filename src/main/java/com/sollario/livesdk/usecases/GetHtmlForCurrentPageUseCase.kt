/*
 * Fetches a page's HTML through the article repository as a flow: Loading first, then Success with
 * the text, or Error naming the URL when the repository returns null.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetHtmlForCurrentPageUseCase(private val articleRepository: ArticleRepository) {
    operator fun invoke(url: String): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        val html = articleRepository.getHtmlString(url)
        emit(if (html != null) Resource.Success(html) else Resource.Error("No page at $url"))
    }
}
