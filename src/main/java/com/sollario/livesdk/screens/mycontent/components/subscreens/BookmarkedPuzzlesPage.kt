/*
 * Shows the user's bookmarked puzzles as a list, with an undo snackbar after each bookmark tap. A
 * puzzles view model is built once from the SDK container, and its state and bookmarked-puzzles
 * flows are collected so that changes recompose the page. On first composition the page asks the
 * view model for bookmarked puzzles, then renders a loading, error, empty or list branch from the
 * collected values. A bookmark tap calls the view model and shows a snackbar whose result decides
 * whether the change is kept or reverted.
 */
package com.sollario.livesdk.screens.mycontent.components.subscreens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.mycontent.components.EmptySavedContentSection
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.shared.PuzzleItem
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun BookmarkedPuzzlesPage(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
) {
    val context = LocalContext.current

    // Remember keeps one view model across recompositions, so collected flows and the fetch below
    // all refer to the same instance.
    val viewModel = remember {
        SollaRioSdk.sollaRioSdkContainer.puzzlesViewModelFactory.create()
    }

    val state = remember { viewModel.state }.collectAsState()

    var bookmarkedItems = viewModel.bookmarkedPuzzlesFlow.collectAsState()

    // The key true never changes, so the fetch runs once when the page enters composition, not on
    // every recomposition.
    LaunchedEffect(true) {
        viewModel.getBookmarkedPuzzles()
    }

    fun onclickItem(puzzle: Puzzle?) {
        // The viewer route takes the puzzle key as its last path segment.
        navController.navigate("${Screens.PuzzleViewer.route}/${puzzle?.key}")
    }

    fun onClickBookmark(puzzle: Puzzle?, onCancelBookmark: () -> Unit) {
        puzzle?.let { puzzle ->
            viewModel.bookmarkPuzzle(puzzle)

            coroutineScope.launch {
                // The flag is read after bookmarkPuzzle has been called, so the message follows
                // whatever value that call left.
                val message = if (puzzle.isLocallyBookmarked) {
                    (context.getString(R.string.snackbar_message_saved))
                } else {
                    (context.getString(R.string.snackbar_message_removed))
                }

                // showSnackbar suspends until the snackbar is dismissed or its action is tapped,
                // so it runs in the caller's coroutine scope.
                snackbarHostState.showSnackbar(
                    message = message,
                    actionLabel = (context.getString(R.string.snackbar_action_undo))
                ).also {
                    when (it) {
                        SnackbarResult.Dismissed -> {
                            // The change stands: isBookmarked takes the local flag.
                            puzzle.isBookmarked = puzzle.isLocallyBookmarked
                            onCancelBookmark()
                        }

                        SnackbarResult.ActionPerformed -> {
                            // Undo flips the local flag and calls bookmarkPuzzle a second time
                            // with that flipped value; like the dismissed branch, it then calls
                            // onCancelBookmark.
                            puzzle.isLocallyBookmarked = !puzzle.isLocallyBookmarked
                            viewModel.bookmarkPuzzle(puzzle)
                            onCancelBookmark()
                        }
                    }
                }

            }

        }

    }

    when {
        // Order matters: loading wins over an error, and an error wins over an empty list.
        state.value.isLoading -> {
            LoadingScreen()
        }

        // The error is a string, and an empty string means no error.
        state.value.error.isNotEmpty() -> {
            Text("Error: ${state.value.error}")
        }

        bookmarkedItems.value.isEmpty() -> {
            EmptySavedContentSection("puzzles")
        }

        else -> {
            LazyColumn {
                // The key joins the puzzle key and bookmarkStatus, so a status change gives the
                // row a new identity and Compose rebuilds it.
                itemsIndexed(
                    bookmarkedItems.value,
                    key = { _, item -> "${item.key}${item.bookmarkStatus}" }) { index, item ->
                    PuzzleItem(
                        puzzle = item,
                        clickHandler = { puzzle -> onclickItem(puzzle) },
                        bookmarkClickHandler = { puzzle, onCancelBookmark ->
                            onClickBookmark(
                                puzzle,
                                onCancelBookmark
                            )
                        },
                        showDate = true
                    )
                    // A divider follows each item, the last one included.
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = LocalCustomColorPalette.current.dividerColor
                    )
                }
            }
        }
    }
}
