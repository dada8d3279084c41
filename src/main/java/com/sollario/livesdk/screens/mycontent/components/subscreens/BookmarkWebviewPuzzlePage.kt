/*
 * Shows the user's bookmarked webview puzzles as a scrolling list, or a loading, error or empty
 * state instead. On first composition it asks the view model to load bookmarks, then redraws
 * whenever the view model's bookmark state flow emits. Tapping a row navigates to the webview
 * loader route, built from the puzzle's encoded URL, name and formatted date. Tapping a row's
 * bookmark icon calls the view model directly, then runs the shared bookmark click logic in a
 * coroutine.
 */
package com.sollario.livesdk.screens.mycontent.components.subscreens

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.bookmarkPuzzleClick
import com.sollario.livesdk.screens.mycontent.components.EmptySavedContentSection
import com.sollario.livesdk.screens.puzzles.WebviewPuzzleScreenState
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.shared.WebviewPuzzleItemScreen
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.convertDateToPuzzler
import java.net.URLEncoder
import kotlinx.coroutines.launch

@Composable
fun BookmarkWebviewPuzzlePage(navController: NavController, snackbarHostState: SnackbarHostState) {
    val context = LocalContext.current
    // remember keeps a single view model instance across recompositions, so the factory runs only
    // once while this page stays in composition.
    val viewModel =
        remember { SollaRioSdk.sollaRioSdkContainer.webviewPuzzleViewModelFactory.create() }
    // This scope is cancelled when the page leaves composition, which also stops any bookmark
    // click coroutine still running.
    val bookmarkPuzzleScope = rememberCoroutineScope()

    val bookmarkItems: WebviewPuzzleScreenState by remember { viewModel.bookmarkedPuzzleScreenDataState }.collectAsState()

    // The key is constant, so loading starts once on entering composition and not again on
    // recomposition.
    LaunchedEffect(true) {
        viewModel.getBookmarkedPuzzles()
    }

    // Every segment is encoded, because slashes in the URL, name or date would otherwise split
    // into extra route segments.
    val clickHandler = { article: String, puzzleName: String, puzzleTitle: String ->
        val encodedArticle = URLEncoder.encode(article, "UTF-8")
        val route = "${Screens.WebviewLoader.route}/$encodedArticle/${Uri.encode(puzzleName)}/${Uri.encode(puzzleTitle)}"
        navController.navigate(route)
    }


    // The view model call runs synchronously before the coroutine is launched, so
    // bookmarkPuzzleClick always starts after bookmarkPuzzle has been called.
    val bookmarkHandler = { puzzle: PuzzleDetails ->
        viewModel.bookmarkPuzzle(puzzle)

        bookmarkPuzzleScope.launch {
            bookmarkPuzzleClick(puzzle, context, snackbarHostState, viewModel)
        }
    }

    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .padding(top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding())
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The branches are checked in order, so loading wins over an error and an error wins
            // over an empty list. For example, isLoading true with a non-empty error still shows
            // the loading screen.
            when {
                bookmarkItems.isLoading -> {
                    LoadingScreen()
                }

                bookmarkItems.error.isNotEmpty() -> {
                    Text(text = "Error: ${bookmarkItems.error}")
                }

                // An empty puzzle list shows the empty section even when noResultsFound is false.
                bookmarkItems.noResultsFound || bookmarkItems.puzzles.isEmpty() -> {
                    EmptySavedContentSection("puzzles")
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The key joins the URL and bookmark status, so toggling a bookmark gives
                        // that row a new key and Compose recreates it rather than reusing it. The
                        // row's click uses the item's URL and name, but the date comes from the
                        // puzzle passed back by the row.
                        itemsIndexed(
                            items = bookmarkItems.puzzles,
                            key = { _, puzzle -> puzzle.url + puzzle.bookmarkStatus }) { index, item: PuzzleDetails ->
                            WebviewPuzzleItemScreen(puzzle = item, clickHandler = { puzzleItem ->
                                clickHandler(
                                    item.url,
                                    item.name,
                                    convertDateToPuzzler(puzzleItem.date)
                                )
                            }, bookmarkClickHandler = { puzzleItem ->
                                bookmarkHandler(puzzleItem)
                            }, showDate = true
                            )
                            // A divider follows every row, including the last one.
                            HorizontalDivider(
                                thickness = 1.dp, color = LocalCustomColorPalette.current.dividerColor
                            )
                        }
                    }

                }
            }
        }
    }
}
