/*
 * Shows a list of puzzles driven by the view model's state flow: on first composition it asks the
 * view model to load puzzles and then to check gating. The collected state picks one of four
 * views: loading, error, the list, or a fallback message. A row tap goes through clickHandler:
 * gated puzzles open only for a logged-in or subscribed reader, and anyone else triggers a
 * MYACCOUNT event. A bookmark tap calls bookmarkPuzzle and then shows a snackbar whose action
 * calls it again.
 */
package com.sollario.livesdk.screens.puzzles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sollario.livesdk.R
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.ui.shared.CustomSnackBar
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.shared.PuzzleItem
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.PuzzlesViewModel
import com.sollario.reader_sdk.ReaderManagerInstance
import kotlinx.coroutines.launch

@Composable
fun PuzzlesScreen(appConfigResponse: AppConfig,
                  url: String,
                  viewModel: PuzzlesViewModel,
                  navController: NavHostController){
    val context = LocalContext.current
    // remember keeps the same flow object across recompositions, and collectAsState recomposes the
    // screen each time that flow emits a new state.
    val puzzleState by remember { viewModel.state }.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // The constant key makes this effect run once per entry into composition rather than on every
    // recomposition, with getPuzzles always called before checkPuzzlesAreGated in the same
    // coroutine.
    LaunchedEffect(true) {
        // Load puzzles, then check whether they are gated
        viewModel.getPuzzles(url, appConfigResponse)
        viewModel.checkPuzzlesAreGated()
    }

    val clickHandler:(Puzzle?) -> Unit = {
        when(viewModel.arePuzzlesGated){
            true -> {
                val securityManager = ReaderManagerInstance.getInstance().securityManager

                // A missing security manager counts as not entitled, and either a login or a
                // subscription alone is enough to open the viewer.
                if (securityManager != null && (securityManager.isLoggedIn() || securityManager.hasSubscription())) {
                    navController.navigate("${Screens.PuzzleViewer.route}/${it?.key}")
                }else{
                    // A reader without access is not navigated anywhere; the event is sent on the
                    // bus instead.
                    ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
                }
            }
            false -> {
                val currentPuzzle = viewModel.state.value.puzzle
                // The last-used puzzle is reset only when the tapped key differs from the one in
                // state. For example, if state holds A and B is tapped it resets, while tapping A
                // again keeps it.
                if(currentPuzzle?.key != it?.key){
                    viewModel.resetLastUsedPuzzle()
                }
                navController.navigate("${Screens.PuzzleViewer.route}/${it?.key}")
            }
        }
    }

    // Receives the tapped puzzle plus a callback from the row, which runs only if the snackbar
    // action is performed.
    val bookmarkClickHandler:(Puzzle?,() -> Unit) -> Unit = { it, onRemoveBookmark  ->
        if(it!= null){
            viewModel.bookmarkPuzzle(it)

            coroutineScope.launch {
                // The message is chosen from bookmarkStatus as it reads when this coroutine runs,
                // after bookmarkPuzzle has already been called.
                val message = if (it.bookmarkStatus) {
                    TranslateString.getTranslation(context.getString(R.string.ps_bookmarking_puzzle))
                } else {
                    TranslateString.getTranslation(context.getString(R.string.ps_removing_puzzle))
                }

                // showSnackbar suspends until the snackbar ends. A result of ActionPerformed then
                // runs the row callback and calls bookmarkPuzzle a second time with the same
                // puzzle.
                val snackbarResult = snackbarHostState.showSnackbar(message)
                if (snackbarResult == SnackbarResult.ActionPerformed) {
                    onRemoveBookmark()
                    //Action Performed
                    viewModel.bookmarkPuzzle(it)
                }
            }
        }
    }

    // The custom snackbar's dismiss calls performAction, so dismissing it yields ActionPerformed
    // for the waiting coroutine, whereas a timeout yields Dismissed and skips the second call.
    Scaffold(snackbarHost = {
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = { data ->
                CustomSnackBar(
                    message = data.visuals.message,
                    containerColor = MaterialTheme.colorScheme.primary,
                    onDismiss = { snackbarHostState.currentSnackbarData?.performAction() }
                )
            }
        )
    }) { paddingValues ->
        Column(
            Modifier
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding()
                )
        ) {
            // Branch order sets priority: loading wins over an error, and an error wins over a
            // list.
            when {
                puzzleState.isLoading -> {
                    // Show loading indicator
                    LoadingScreen()
                }
                puzzleState.error.isNotEmpty() -> {
                    // Show error message
                    Text(text = "Error: ${puzzleState.error}")
                }
                puzzleState.puzzles.isNotEmpty() -> {
                    // Show puzzles list
                    LazyColumn {
                        // Every row, the last one included, is followed by a one-dp divider.
                        items(puzzleState.puzzles) { puzzle ->
                            PuzzleItem(puzzle, clickHandler, bookmarkClickHandler)
                            HorizontalDivider(
                                thickness = 1.dp, color = LocalCustomColorPalette.current.dividerColor
                            )
                        }
                    }
                }
                else -> {
                    // Display a message if puzzles list is empty
                    Text(
                        text = TranslateString.getTranslation(stringResource(
                            R.string.ps_goneWrong))
                    )
                }
            }
        }
    }
}
