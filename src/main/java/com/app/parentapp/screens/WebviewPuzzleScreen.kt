/*
 * Shows a list of puzzles for a chosen date range and lets the user open or bookmark each one. A
 * view model from the SDK container fetches the puzzles and exposes them as a state flow. The
 * range start and the selected end are restored from the reader preference manager on entry and
 * written back when the user picks a new range. Changing either of those two dates re-runs the
 * fetch through a keyed effect. Tapping an item navigates to the webview loader route with its
 * URL, heading and subheading encoded as path segments.
 */
package com.app.parentapp.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.bookmarkPuzzleClick
import com.sollario.livesdk.screens.puzzles.DateHeader
import com.sollario.livesdk.screens.searchscreen.DateRangePickerView
import com.sollario.livesdk.ui.shared.CustomSnackBar
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.shared.WebviewPuzzleItemScreen
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.convertDateToPuzzler
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.misc.DatePickerSetting
import com.sollario.readerui.util.DateUtils

import java.net.URLEncoder

import kotlinx.coroutines.launch

@Composable
fun WebviewPuzzleScreen(
    appConfig: AppConfig,
    navController: NavController
) {

    val context = LocalContext.current
    // remember keeps this view model only while the composable stays in composition, so leaving
    // and re-entering the screen creates a new one from the factory.
    var viewModel = remember { SollaRioSdk.sollaRioSdkContainer.webviewPuzzleViewModelFactory.create() }
    val uiState by remember { viewModel.puzzleScreenState }.collectAsState()
    // A blank guid is turned into null here, so a missing guid and an empty one are treated alike:
    // no fetch runs for either.
    val puzzleAppGuid = appConfig.app?.puzzleappguid?.let { guid ->
        if (guid.isNotEmpty()){
            guid
        }else {
            null
        }
    }
    // date picker state - start date == the stored start of the chosen range (key "<guid>-start")
    // or today, end date == today, selected date == preference value (the chosen end) or todays date
    val startDatePickerDate = rememberSaveable { mutableStateOf(ReaderManagerInstance.getInstance().getPreferenceManager()
        .getDatePickerValue("$puzzleAppGuid-start")?.let { DateUtils.convertMillisToDate(it.dateTimestamp, "yyyy-MM-dd") } ?: DateUtils.getTodayDate()) }
    // The end date is not restored from preferences and starts as today on every entry; it only
    // seeds the picker's initial end.
    val endDatePickerDate = rememberSaveable { mutableStateOf(DateUtils.getTodayDate()) }
    val selectedDatePickerDate =
        rememberSaveable {
            val preferenceDate = ReaderManagerInstance.getInstance().getPreferenceManager().getDatePickerValue(puzzleAppGuid)
            val dateString = preferenceDate?.let { DateUtils.convertMillisToDate(it.dateTimestamp, "yyyy-MM-dd") }
            // Without a stored value the selected date falls back to the end date, which here is
            // today.
            mutableStateOf(dateString ?: endDatePickerDate.value)
        }
    // show date picker boolean
    val showDatePicker = remember { mutableStateOf(false) }

    // coroutine scope and snackbar state for bookmark feedback
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // fetch puzzles whenever the selected date or the range start changes
    LaunchedEffect(key1 = selectedDatePickerDate.value, key2 = startDatePickerDate.value) {
        // The effect is keyed on the selected date and the range start, so a new range with the
        // same end date also refetches. With no usable guid nothing is fetched and uiState keeps its initial
        // value.
        puzzleAppGuid?.let {
            // The restored range start and the selected end date are passed together as the range
            // to fetch.
            viewModel.fetchPuzzles(
                it,
                startDatePickerDate.value,
                selectedDatePickerDate.value
            )
        }
    }

    // click handler for puzzle item
    val clickHandler = { url: String, heading: String, subheading: String ->
            // encode url
            val encodedUrl = URLEncoder.encode(url, "UTF-8")
            // if subheading is empty make it a space
            val encodedSubheading = Uri.encode(if(subheading.isEmpty()) " " else subheading)
            val encodedHeading = Uri.encode(heading)
            navController.navigate(Screens.WebviewLoader.route + "/${encodedUrl}" + "/${encodedHeading}" + "/${encodedSubheading}")
    }

    // bookmark click handler for puzzle item
    val bookmarkClickHandler: (PuzzleDetails) -> Unit = { puzzle: PuzzleDetails ->
        viewModel.bookmarkPuzzle(puzzle)
        coroutineScope.launch {
            // The view model is updated before this coroutine starts. The coroutine runs in the
            // screen's composition scope, so it is cancelled if the screen leaves composition
            // while the snackbar is showing.
            bookmarkPuzzleClick(puzzle, context, snackbarHostState, viewModel)
        }
    }

    // The snackbar slot renders every message through CustomSnackBar. Dismissing it calls
    // performAction on the current snackbar, which ends the pending show call inside
    // bookmarkPuzzleClick.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Red),
        snackbarHost = {
            // snackbar host
            SnackbarHost(hostState = snackbarHostState) { data ->
                CustomSnackBar(
                    message = data.visuals.message,
                    containerColor = MaterialTheme.colorScheme.primary,
                    onDismiss = { snackbarHostState.currentSnackbarData?.performAction() }
                )
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding())
        ) {
            // The stored date uses "yyyy-MM-dd". It is first rewritten with slashes, then passed
            // through formatDate for display, and tapping the header opens the range picker.
            DateHeader(dateString = DateUtils.formatDate(DateUtils.formatDateFromToDate(selectedDatePickerDate.value,"yyyy-MM-dd", "yyyy/MM/dd"))) {
                showDatePicker.value = true

            }

            when {
                // The branches are checked in order: loading hides any error, and an error hides
                // the list even when puzzles are present.
                uiState.isLoading -> LoadingScreen()

                !uiState.error.isEmpty() -> {
                    Text(text = "Error: ${uiState.error}")
                }

                !uiState.noResultsFound && uiState.puzzles.isNotEmpty() -> {
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                            // Lazy list keys must be unique, so no two puzzles may share both URL
                            // and bookmark status. Because the status is part of the key, toggling
                            // a bookmark gives the row a new key and recreates it.
                            itemsIndexed(
                                uiState.puzzles,
                                key = { _, puzzle -> puzzle.url + puzzle.bookmarkStatus }
                            ) { index, puzzleItem ->

                                // handle puzzle item click to navigate to webview
                                val onClickItem = { puzzle: PuzzleDetails ->
                                    viewModel.trackPuzzleViewEvent(puzzle)
                                    clickHandler.invoke(puzzleItem.url, puzzleItem.name, convertDateToPuzzler(puzzle.date))
                                }

                                WebviewPuzzleItemScreen(puzzleItem, onClickItem, bookmarkClickHandler, true)

                                HorizontalDivider(
                                    thickness = 1.dp,
                                    color = LocalCustomColorPalette.current.dividerColor
                                )
                        }
                    }
                }

                else -> {
                    // This message is shown both when noResultsFound is set and when the list
                    // comes back empty without an error.
                    Text(text = TranslateString.getTranslation(
                        stringResource(id = R.string.ps_goneWrong)

                    ))
                    // show no results found
                }
            }

            // The picker stays open while this flag is true; its dismiss callback clears the flag.
            if(showDatePicker.value) {
                DateRangePickerView(
                    showDatePicker = { showDatePicker.value = false },
                    startDate = startDatePickerDate.value,
                    endDate = endDatePickerDate.value,
                    onDateSelected = { start, end ->
                        // update ui state - recompose header
                        val todayDate = DateUtils.getTodayDate()
                        startDatePickerDate.value = start?.let { DateUtils.formatDateFromToDate(it) } ?: todayDate
                        endDatePickerDate.value = end?.let { DateUtils.formatDateFromToDate(it) } ?: todayDate
                        selectedDatePickerDate.value = endDatePickerDate.value

                        // storing selection to use next time user comes on the screen
                        ReaderManagerInstance.getInstance().getPreferenceManager().setDatePickerValue(
                            puzzleAppGuid,
                            DatePickerSetting().apply {
                                // The end of the range is persisted as millis (its start below), and
                                // timestamp records when the choice was made.
                                dateTimestamp = DateUtils.convertDateToMillis(selectedDatePickerDate.value,"yyyy-MM-dd")
                                // Only the end-date entry gets a timestamp; the start entry below
                                // stores just the date in millis under the "<guid>-start" key.
                                timestamp = System.currentTimeMillis()
                        })
                        ReaderManagerInstance.getInstance().getPreferenceManager().setDatePickerValue("$puzzleAppGuid-start",
                            DatePickerSetting().apply { dateTimestamp = DateUtils.convertDateToMillis(startDatePickerDate.value, "yyyy-MM-dd") })
                    }
                )
            }
        }
    }

}
