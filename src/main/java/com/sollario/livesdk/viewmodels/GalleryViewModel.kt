package com.sollario.livesdk.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.article.ImagesItem
import com.sollario.livesdk.repository.ArticleRepository
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import kotlinx.coroutines.launch

/**
 * The pictures of one stored article, for the image gallery.
 */
class GalleryViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val articleRepository: ArticleRepository
) : ViewModel() {

    private val _images = MutableLiveData<List<ImagesItem>>()
    val images: LiveData<List<ImagesItem>> = _images

    /** Looks the article up by its id in the feed, else by its row id; none gives no pictures. */
    fun fetchImages(articleId: String, sectionName: String?) {
        viewModelScope.launch {
            val id = articleId.trim()
            val article = articleRepository.getSingleArticleById(id) ?: articleRepository.getSingleArticleDataViaId(id)
            _images.value = article?.images?.filterNotNull() ?: emptyList()
        }
    }
}
