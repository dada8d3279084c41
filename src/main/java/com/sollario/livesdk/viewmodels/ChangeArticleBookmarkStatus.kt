/*
 * Emits a snackbar naming the toggle, which is a removal if the article is already bookmarked,
 * then has the view model apply the bookmark with the given type.
 */
package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.presentation.ScreenEvents

internal suspend fun changeArticleBookmarkStatus(
    viewModel: LiveScreenViewModel,
    article: ArticleCardData,
    bookmarkType: String
) {
    val statusMessage = if (article.isBookmarked) "Removing Bookmark" else "Bookmarking Article"
    viewModel._sharedFlow.emit(ScreenEvents.ShowSnackbar(statusMessage))
    viewModel.bookmarkArticle(article, bookmarkType)
}
