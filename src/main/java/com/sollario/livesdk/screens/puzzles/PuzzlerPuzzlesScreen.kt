/*
 * Shows the puzzles for a source url on a chosen date and lets the user open or bookmark them. A
 * selected date is kept in saveable state, starting from the picker value stored for this url or
 * from today. Each change of that date reloads the puzzles through the view model and checks
 * gating again. Both click handlers act only when puzzles are not gated and otherwise send a
 * MYACCOUNT action event. A date picked in the overlay updates the state and is saved back to the
 * preference manager under the url.
 */
package com.sollario.livesdk.screens.puzzles

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sollario.livesdk.R
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.searchscreen.DatePickerView
import com.sollario.livesdk.ui.shared.CustomSnackBar
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.shared.PuzzlerPuzzleItem
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.PuzzlerPuzzlesViewModel
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.misc.DatePickerSetting
import com.sollario.readerui.util.DateUtils
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.launch

@Composable
fun PuzzlerPuzzlesScreen(url: String, viewModel: PuzzlerPuzzlesViewModel, navController: NavHostController) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Wrapping the flow in remember keeps the same flow across recompositions; collectAsState
    // turns its values into Compose state, which drives the loading, error and list branches
    // below.
    val puzzleState by remember { viewModel.puzzlesState }.collectAsState()
    var showDatePicker by remember { mutableStateOf(false) }
    // The initializer runs only on first composition, and the value survives configuration
    // changes. With no stored picker value, today's date formatted as yyyy/MM/dd is used.
    var selectedDate by rememberSaveable {
        mutableStateOf(
            ReaderManagerInstance.getInstance().preferenceManager.getDatePickerValue(url)?.let {
                DateUtils.convertMillisToDate(it.dateTimestamp)
            } ?: DateUtils.formatDateFromToDate(System.currentTimeMillis(), outputFormat = "yyyy/MM/dd")
        )
    }

    // Keyed on selectedDate, this runs on first composition and again after every date change,
    // cancelling the previous run. The fetch is called before the gating check.
    LaunchedEffect(selectedDate) {
        viewModel.getPuzzlesFromUrl(url, DateUtils.formatDateFromToDate(selectedDate))
        viewModel.checkPuzzlesAreGated()
    }

    val clickHandler: (PuzzleItem?) -> Unit = { puzzle ->
        if(!viewModel.arePuzzlesGated) {

            // The last-used puzzle is reset only when the clicked puzzle's id differs from the one
            // held in state, so reopening the same puzzle keeps it.
            val lastUsedID = viewModel.puzzlesState.value.puzzlerPuzzle?.puzzleid
            if(lastUsedID != puzzle?.puzzleid){
                viewModel.resetLastUsedPuzzle()
            }

            // The url is encoded so that its slashes and query characters stay inside one route
            // segment.
            val encodedUrl = URLEncoder.encode(puzzle?.url, StandardCharsets.UTF_8.toString())
            navController.navigate("${Screens.PuzzleViewer.route}/${puzzle?.puzzleid}/${encodedUrl}")
        }
        else{
            // When puzzles are gated, a MYACCOUNT action event is sent instead of navigating.
            ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
        }
    }

    val bookmarkClickHandler: (PuzzleItem) -> Unit = { puzzle ->
        if(!viewModel.arePuzzlesGated) {
            // The snackbar text is chosen from puzzle.bookmarkStatus as it reads after this call
            // returns.
            viewModel.bookmarkPuzzle(puzzle)

            coroutineScope.launch {
                val message = if (puzzle.bookmarkStatus) {
                    TranslateString.getTranslation(context.getString(R.string.ps_bookmarking_puzzle))
                } else {
                    TranslateString.getTranslation(context.getString(R.string.ps_removing_puzzle))
                }
                val result =
                    snackbarHostState.showSnackbar(message = message)
                // The action counts as performed when the snackbar callback below calls
                // performAction. bookmarkPuzzle is then called a second time on the same puzzle.
                if (result == SnackbarResult.ActionPerformed) {
                    viewModel.bookmarkPuzzle(puzzle)
                }
            }
        }
        else{
            ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
        }
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data ->
                CustomSnackBar(
                    message = data.visuals.message,
                    containerColor = MaterialTheme.colorScheme.primary,
                ) {
                    // Tapping the custom snackbar performs the action on whichever snackbar is
                    // showing. That makes showSnackbar return ActionPerformed.
                    snackbarHostState.currentSnackbarData?.performAction()
                }
            }
        },
    ) {
        // Only the top and bottom scaffold insets are applied; horizontal padding is left to the
        // children.
        Column(
            modifier = Modifier.padding(
                top = it.calculateTopPadding(),
                bottom = it.calculateBottomPadding()
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header shows the selected date, and tapping it opens the picker overlay.
            DateHeader(DateUtils.formatDate(selectedDate)) { showDatePicker = true }

            when {
                // The branch order sets priority: loading wins over an error, and an error wins
                // over an empty list.
                puzzleState.isLoading -> {
                    LoadingScreen()
                }

                puzzleState.error.isNotEmpty() -> {
                    Text(text = "Error: ${puzzleState.error}")
                }

                // An empty list with no error text shows the translated "gone wrong" message.
                puzzleState.puzzles.isEmpty() -> {
                    Text(text = TranslateString.getTranslation(stringResource(R.string.ps_goneWrong)))
                }

                else -> {
                    val puzzles = puzzleState.puzzles
                    LazyColumn {
                        // A 1dp divider follows every row, including the last one.
                        items(puzzles) { puzzle ->
                            PuzzlerPuzzleItem(puzzle, clickHandler, bookmarkClickHandler)
                            HorizontalDivider(thickness = 1.dp, color = LocalCustomColorPalette.current.dividerColor)
                        }
                    }
                }
            }

            // Show DatePickerView as an overlay
            if (showDatePicker) {
                // The picker sits after the list inside the same column, so it is composed only
                // while showDatePicker is true.
                DatePickerView(
                    onDismiss = { showDatePicker = false },
                    onDateSelected = { date ->
                        if (date != null) {
                            // A null date is ignored. Assigning a date restarts the LaunchedEffect
                            // above and reloads the puzzles for that day.
                            selectedDate = date
                            val pickerSet = DatePickerSetting()
                            pickerSet.dateTimestamp = DateUtils.convertDateToMillis(selectedDate)
                            pickerSet.timestamp = System.currentTimeMillis()

                            // The setting holds the chosen day in millis and the time of saving.
                            // It is stored per url and read back when selectedDate is first
                            // initialized.
                            ReaderManagerInstance.getInstance().preferenceManager.setDatePickerValue(url, pickerSet)
                        }
                    },
                )
            }
        }
    }
}
