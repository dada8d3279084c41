/*
 * Shows the user's bookmarked puzzles as a scrolling list, using a view model created from the SDK
 * container. On entering composition it asks the view model to load bookmarks, and on leaving it
 * resets the view model's state. Which view to show (loading, error, empty or list) is chosen from
 * the view model's state flow and its bookmarked-puzzles flow. Tapping a row opens the puzzle
 * viewer, and toggling a bookmark updates the view model and confirms the change with a snackbar.
 */
package com.sollario.livesdk.screens.mycontent.components.subscreens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.mycontent.components.EmptySavedContentSection
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.shared.PuzzlerPuzzleItem
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Composable
fun BookmarkedPuzzlerPuzzlesPage(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
) {
    // Remembered so recomposition keeps the same view model instead of building a new one each
    // time.
    val puzzlerPuzzlesViewModel = remember { SollaRioSdk.sollaRioSdkContainer.puzzlerPuzzlesViewModelFactory.create() }
    val uiState by remember { puzzlerPuzzlesViewModel.puzzlesState }.collectAsState()
    val bookmarkedPuzzles by puzzlerPuzzlesViewModel.bookmarkedPuzzlesFlow.collectAsState()
    val context = LocalContext.current

    // The key never changes, so the load runs once per entry into composition.
    LaunchedEffect(true) {
        puzzlerPuzzlesViewModel.getBookmarkedPuzzles()
    }

    // Clean up when leaving screen
    DisposableEffect(Unit) {
        onDispose {
            puzzlerPuzzlesViewModel.resetState()
        }
    }

    // The URL is encoded so any slashes in it do not split the route into extra path segments.
    val onPuzzleClick = { puzzle: PuzzleItem? ->
        val encodedUrl = URLEncoder.encode(puzzle?.url, StandardCharsets.UTF_8.toString())
        navController.navigate(Screens.PuzzleViewer.route + "/" + puzzle?.puzzleid + "/" + encodedUrl)
    }
    val onBookmarkClick: (PuzzleItem) -> Unit = { puzzle ->
        puzzlerPuzzlesViewModel.bookmarkPuzzle(puzzle)
        coroutineScope.launch {
            // Confirm the bookmark change to the user
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(message = "Bookmarks updated")
        }
    }

    // Show new state
    when {
        // Show loading screen
        uiState.isLoading -> {
            LoadingScreen()
        }
        // Show error state
        uiState.error.isNotEmpty() -> {
            Text("Error: ${uiState.error}")
        }
        // Show empty state
        bookmarkedPuzzles.isEmpty() -> {
            EmptySavedContentSection("puzzles")
        }
        // Show puzzle list
        else -> {
            LazyColumn {
                itemsIndexed(
                    items = bookmarkedPuzzles,
                    key = { _, item -> item.puzzleid + item.bookmarkStatus}
                ) { index, puzzle ->
                    PuzzlerPuzzleItem(puzzle, onPuzzleClick, onBookmarkClick, true)
                    // A divider follows every row, including the last.
                    HorizontalDivider(color = LocalCustomColorPalette.current.dividerColor, thickness = 1.dp)
                }
            }
        }
    }
}
