/*
 * Renders one row of search results as two equal-width article cards side by side, taken from the
 * pair at resultPairs[index], followed by a thin divider. Each card forwards its share, audio,
 * open and bookmark presses to the view model. A bookmark press also shows a snackbar in the given
 * coroutine scope, and toggles the bookmark back if the snackbar reports its action as performed.
 * The right column stays empty when the pair holds only one item.
 */
package com.sollario.livesdk.screens.searchscreen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.SearchData
import com.sollario.livesdk.viewmodels.SearchScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Precondition: index must be within resultPairs and resultPairs[index] must be non-empty, because
 * element 0 is read without a check.
 */
@Composable
fun DisplayArticleRow(
    index: Int,
    context: Context,
    resultPairs: List<List<SearchData>>,
    viewModel: SearchScreenViewModel,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
){

    // IntrinsicSize.Min height, combined with fillMaxHeight on both columns, makes each column as
    // tall as the taller card.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ){
        // Both messages are resolved here during composition, because stringResource is composable
        // and cannot be called inside the launched coroutine.
        val bookmark = TranslateString.getTranslation(stringResource(R.string.ps_bookmarking_article))
        val unbookmark = TranslateString.getTranslation(stringResource(R.string.ps_removing_bookmarking))

        Column (
            modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The left card is always shown; only the right slot is optional.
            SearchResultArticleCard(
                modifier = Modifier,
                cardData = resultPairs[index][0],
                pressedShare = { data ->
                    val headline = data.headline
                    val shareLink = data.shareLink
                    if (!headline.isNullOrBlank() && !shareLink.isNullOrBlank()) {
                        // Share is forwarded only when both headline and shareLink are non-blank;
                        // otherwise the press does nothing.
                        viewModel.pressedShare(data, context)
                    }
                },
                pressedSpeaker = { data ->
                    viewModel.pressedAudio(data)
                },
                pressedBookmark = { data, undoCancel ->
                    viewModel.changeArticleBookmarkStatus(data)

                    coroutineScope.launch {
                        // The message is chosen from data.bookmarkStatus as read after
                        // changeArticleBookmarkStatus has been called. True picks the bookmarking
                        // text and false picks the removal text.
                        val message = if (data.bookmarkStatus) bookmark else unbookmark
                        // If the chosen translation is null, no snackbar is shown and result stays
                        // null, so the undo branch is skipped.
                        val result = message?.let {
                            // showSnackbar suspends until the snackbar is dismissed or its action
                            // is performed, so the check below runs only after that.
                            snackbarHostState.showSnackbar(
                                message = it,
                            )
                        }
                        // On ActionPerformed, undoCancel is invoked and the bookmark is toggled a
                        // second time, reverting the first toggle.
                        if (result == SnackbarResult.ActionPerformed) {
                            undoCancel()
                            viewModel.changeArticleBookmarkStatus(data)
                        }
                    }

                },
                openArticle = { data ->
                    viewModel.selectCardData(data)
                },
            )
        }

        Column (
            modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // getOrNull(1) guards the second slot. When it is absent, the column still takes its
            // 0.5 weight, keeping the lone card at half width.
            if (resultPairs[index].getOrNull(1) != null) {
                // Uses the same callbacks as the left card, applied to the second item of the
                // pair.
                SearchResultArticleCard(
                    modifier = Modifier,
                    cardData = resultPairs[index][1],
                    pressedShare = { data ->
                        val headline = data.headline
                        val shareLink = data.shareLink
                        if (!headline.isNullOrBlank() && !shareLink.isNullOrBlank()) {
                            viewModel.pressedShare(data, context)
                        }
                    },
                    pressedSpeaker = { data ->
                        viewModel.pressedAudio(data)
                    },
                    pressedBookmark = { data, undoCancel ->
                        viewModel.changeArticleBookmarkStatus(data)

                        coroutineScope.launch {
                            val message = if (data.bookmarkStatus) bookmark else unbookmark
                            val result = message?.let {
                                snackbarHostState.showSnackbar(
                                    message = it,
                                )
                            }
                            if (result == SnackbarResult.ActionPerformed) {
                                undoCancel()
                                viewModel.changeArticleBookmarkStatus(data)
                            }
                        }

                    },
                    openArticle = { data ->
                        viewModel.selectCardData(data)
                    },
                )
            }
        }
    }

    // The divider sits outside the Row, so it spans the full width below both cards, with 16dp of
    // space above it.
    Spacer( //Spacer to represent a divider between rows
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(LocalCustomColorPalette.current.dividerColor),
    )
}
