/*
 * Draws the top bar of a web puzzle and reports a bookmark change in a snackbar. The bar shows the
 * given heading, or the puzzle's name when there is none, and a bookmark icon chosen from
 * bookmarkStatus. Pressing the icon calls bookmarkPressed. bookmarkPuzzleClick reads the stored
 * bookmark state to pick its message. When the snackbar's action is taken, it calls bookmarkPuzzle
 * again.
 */
package com.sollario.livesdk.screens

import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.ui.shared.ActionBarButton
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.WebviewPuzzleViewModel

/** Back, the puzzle's heading and subheading (its day), and its bookmark. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebviewPuzzleTopBar(
    puzzleItem: PuzzleDetails,
    heading: String?,
    subHeading: String?,
    scrollBehavior: TopAppBarScrollBehavior,
    bookmarkPressed: () -> Unit
) {
    // The dispatcher is null when no owner is provided, and then the back button does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    TopAppBar(
        title = {
            Column {
                Text(heading ?: puzzleItem.name, color = LocalCustomColorPalette.current.textColor, style = MaterialTheme.typography.titleMedium)
                // A null, empty or blank subheading leaves out the second line.
                subHeading?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = LocalCustomColorPalette.current.textColor, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Normal)
                }
            }
        },
        navigationIcon = { IconButton(onClick = { dispatcher?.onBackPressed() }) { WebviewPuzzleTopBarBackIcon() } },
        actions = {
            ActionBarButton(if (puzzleItem.bookmarkStatus) R.drawable.bookmarked else R.drawable.unbookmarked, onClick = bookmarkPressed)
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
        scrollBehavior = scrollBehavior
    )
}

/**
 * Tells whether the web puzzle, already bookmarked or unbookmarked through the view model, was
 * saved or removed; the snackbar's action undoes it.
 */
suspend fun bookmarkPuzzleClick(
    puzzle: PuzzleDetails,
    context: Context,
    snackbarHostState: SnackbarHostState,
    puzzleViewModel: WebviewPuzzleViewModel
) {
    // The stored puzzle's flag decides the message. When the view model finds no stored puzzle for
    // the url, the opposite of the passed flag is assumed, so an unbookmarked puzzle passed in
    // reads as saved.
    val saved = puzzleViewModel.getPuzzleItem(puzzle.url)?.bookmarkStatus ?: !puzzle.bookmarkStatus
    val message = context.getString(if (saved) R.string.ps_bookmarking_puzzle else R.string.ps_removing_puzzle)
    // showSnackbar suspends until the snackbar is dismissed or its action is pressed, so this
    // function returns only then.
    if (snackbarHostState.showSnackbar(TranslateString.getTranslation(message)) == SnackbarResult.ActionPerformed) {
        puzzleViewModel.bookmarkPuzzle(puzzle)
    }
}
