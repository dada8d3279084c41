/*
 * Helpers for the puzzler puzzle screens. One suspends while a bookmark message shows and reverts
 * through the view model if the snackbar's action is taken. Another renders whatever snackbar is
 * current, and the last draws the bookmark icon for a puzzle's state.
 */
package com.sollario.livesdk.screens.puzzles

import android.content.Context
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.ui.shared.CustomSnackBar
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.PuzzlerPuzzlesViewModel

/**
 * Tells whether the puzzle, already bookmarked or unbookmarked, was saved or removed; the
 * snackbar's action undoes it.
 */
suspend fun bookmarkPuzzleSnackbar(
    puzzle: PuzzleItem,
    context: Context,
    snackbarHostState: SnackbarHostState,
    viewModel: PuzzlerPuzzlesViewModel
) {
    // bookmarkStatus is read after the toggle, so true means the puzzle was just saved. The chosen
    // string resource is then passed through translation.
    val message = context.getString(if (puzzle.bookmarkStatus) R.string.ps_bookmarking_puzzle else R.string.ps_removing_puzzle)
    // showSnackbar suspends until the snackbar leaves. Only ActionPerformed, from the cancel link,
    // calls bookmarkPuzzle again with the same item.
    if (snackbarHostState.showSnackbar(TranslateString.getTranslation(message)) == SnackbarResult.ActionPerformed) {
        viewModel.bookmarkPuzzle(puzzle)
    }
}

/** The shown snackbar; its cancel link performs the snackbar's action. */
@Composable
internal fun snackbarHostContent(snackbarHostState: SnackbarHostState) {
    // Draws nothing when no snackbar is showing.
    val data = snackbarHostState.currentSnackbarData ?: return
    CustomSnackBar(message = data.visuals.message, containerColor = MaterialTheme.colorScheme.primary, onDismiss = { data.performAction() })
}

@Composable
internal fun bookmarkIcon(puzzleItem: PuzzleItem) {
    // The drawable follows bookmarkStatus, filled when the puzzle is bookmarked.
    Icon(
        painter = painterResource(if (puzzleItem.bookmarkStatus) R.drawable.bookmarked else R.drawable.unbookmarked),
        contentDescription = "Bookmark"
    )
}
