/*
 * Shows a snackbar and suspends until it ends. If its action is performed, it runs the cancel
 * callback, records a bookmark event, then bookmarks the article through the view model. A plain
 * dismissal changes nothing.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

suspend fun showBookmarkSnackbar(
    snackbarState: SnackbarHostState,
    snackBarMessage: String,
    cancelBookmarkAction: () -> Unit,
    viewModel: ArticleViewerViewModel,
    dataItem: ArticlesItem,
) {
    val result = snackbarState.showSnackbar(snackBarMessage)
    when (result) {
        SnackbarResult.Dismissed -> { }
        SnackbarResult.ActionPerformed -> {
            // Order matters: the cancel callback runs before tracking and bookmarking.
            cancelBookmarkAction()
            viewModel.trackArticleBookmarkEvent(dataItem)
            viewModel.bookmarkArticle(dataItem)
        }
    }
}
