/*
 * Returns a composable top bar lambda for the article viewer that reads the bookmark flag and
 * article from shared MutableState and forwards them, along with the view model, colour, context,
 * scroll behaviour and snackbar host, to TopBar.
 */
package unnamed

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

/**
 * Reading the states through delegates inside the lambda means TopBar always receives their latest
 * values on recomposition. navigateUp reaches TopBar only through the wrapping lambda passed last.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun articleViewerTopBarContent2(
    viewModel: ArticleViewerViewModel,
    color: Color,
    context: Context,
    scrollBehavior: TopAppBarScrollBehavior,
    snackbarHostState: SnackbarHostState,
    navigateUp: () -> Unit,
    isBookmarkedState: MutableState<Boolean>,
    dataItemState: MutableState<ArticlesItem?>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val isBookmarked by isBookmarkedState
    val dataItem by dataItemState
    TopBar(
        isBookmarked,
        dataItem,
        viewModel,
        color,
        context,
        scrollBehavior,
        snackbarHostState,
        { navigateUp() },
    )
}
