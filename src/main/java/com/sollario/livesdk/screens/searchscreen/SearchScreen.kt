/*
 * Renders a full-screen article search inside the SDK and sends the user's chosen result back to
 * the host app through a callback. SearchScreen gets its view model from the SDK container and
 * holds the selected category and the date range. It starts a search when the category or the
 * dates change, and it passes each navigation event from the view model's shared flow to
 * selectedItem. FullScreenModalBox draws the top bar, the query field, the category row, the
 * result count and either a spinner, the results or a not-found view, all read from
 * viewModel.searchScreenState. Typed text goes into viewModel.searchQuery, and doSearch lowercases
 * and trims it before calling performSearch. Both system back and the modal's close call the
 * factory's destroyViewModel before navigateUp.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.ui.theme.FailureRed
import com.sollario.livesdk.ui.theme.Gray80
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.ui.theme.SuccessGreen
import com.sollario.livesdk.ui.theme.White
import com.sollario.livesdk.viewmodels.SearchScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Entry composable for the search route; selectedItem receives the six values carried by the
 * NavigateToSingleArticle or UserSelectedArticle events collected below, in the order they are
 * passed there.
 */
@Composable
fun SearchScreen(
    navController: NavHostController,
    selectedItem: (
            date: String?,
            hierarchy: String?,
            title: String?,
            contentUrl: String?,
            pageUrl: String?,
            isUserNavigatedToArticle: Boolean
    ) -> (Unit)
) {
    // This scope is cancelled when SearchScreen leaves composition, which also cancels searches
    // started after a date change.
    val scope = rememberCoroutineScope()
    // remember makes the factory's create run only when the screen enters composition, not on
    // every recomposition.
    val viewModel = remember { SollaRioSdk.sollaRioSdkContainer.searchScreenViewModelFactory.create() }
    val categories by viewModel.catgories.observeAsState()
    // The initial value is computed once; if the categories LiveData has no value yet, the default
    // is Category.All, and a later emission does not replace it.
    val selectedCategory = remember { mutableStateOf(categories?.first() ?: Category.All) } // Default to first category
    // An empty string means no date bound. The range is held here so that searches started by a
    // category change and by a date change use the same values.
    var searchStartDate by remember { mutableStateOf("") }
    var searchEndDate by remember { mutableStateOf("") }
    // isVisible starts false and is set true by the effect below after the first composition, so
    // the modal content shows from the next frame.
    var isVisible = remember { mutableStateOf(false) } // Controls visibility
    var initiateClose = remember { mutableStateOf(false) } // Triggers the close animation

    // destroyViewModel runs before navigateUp. This lambda serves both the system back button and
    // the modal's close action.
    val onBackPressed = {
        SollaRioSdk.sollaRioSdkContainer.searchScreenViewModelFactory.destroyViewModel()
        navController.navigateUp()
    }

    // The Unit key means this runs once each time the screen enters composition.
    LaunchedEffect(key1 = Unit) { //Track screen visit
        viewModel.trackSearchScreenEvent()
    }

    // Intercepts system back so that leaving by the back button also goes through destroyViewModel
    // instead of a plain pop.
    BackHandler { onBackPressed() }

    // Keyed on the category, so this runs on first composition and again on every category change,
    // cancelling the previous run.
    LaunchedEffect(selectedCategory.value) {
        // On first composition the field is normally empty, so nothing is searched until the user
        // types and picks a category.
        if(viewModel.searchQuery.value.isNotBlank()) { //Only research if search query is not blank
            // For example, "  Weather " becomes "weather" before the search is made.
            val query = viewModel.searchQuery.value
                .lowercase(Locale.ROOT)
                .trim()

            viewModel.performSearch(query, selectedCategory.value, searchStartDate, searchEndDate)
        }
    }

    // The constant key means this runs once per composition entry; leaving the screen cancels the
    // collection.
    LaunchedEffect(true) {
        viewModel.fetchConfig()

        // collect suspends for as long as the flow keeps emitting, so fetchConfig has to be called
        // before it. Anything placed after collect would not run while the screen is shown. Events
        // other than NavigateToSingleArticle and UserSelectedArticle are ignored.
        viewModel.sharedFlow.collect(
            object : FlowCollector<ScreenEvents> {
                // Called for each emitted event, one after another in the collecting coroutine.
                override suspend fun emit(value: ScreenEvents) {
                    when (value) {
                        // An article result: the app's callback opens the article route.
                        is ScreenEvents.NavigateToSingleArticle -> selectedItem(value.articleId, value.json, value.sectionName, value.category, value.feedGuid, value.isFromBookmarks)
                        is ScreenEvents.UserSelectedArticle -> {
                            // Each field of the event is passed to the callback in the callback's
                            // parameter order.
                            selectedItem(
                                value.date,
                                value.hierarchy,
                                value.title,
                                value.contentUrl,
                                value.pageUrl,
                                value.isUserNavigatedToArticle
                            )
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    // Trigger close animation
    LaunchedEffect(initiateClose.value) {
        // Only a change to true has an effect; setting it back to false restarts this effect,
        // which then does nothing.
        if (initiateClose.value) {
            isVisible.value = false
            delay(300)  // Let animation play through
            initiateClose.value = false
        }
    }

    // Trigger open animation
    LaunchedEffect(Unit) {
        // Runs once, after the first composition, with the Unit key.
        isVisible.value = true
    }

    // Modal Box Animation
    AnimatedVisibility(
        visible = isVisible.value,
        modifier = Modifier.fillMaxSize(),
        enter = EnterTransition.None,  // No enter animation
        exit = ExitTransition.None  // No exit animation
    ) {
        // The modal is held back until the categories LiveData has a value; categories is read
        // once per composition, so the !! below sees the same non-null value.
        if(categories != null) {
            // Arguments after initiateClose are positional and must follow FullScreenModalBox's
            // parameter order.
            FullScreenModalBox(
                initiateClose = { onBackPressed() },
                scope,
                viewModel.searchQuery,
                categories!!,
                selectedCategory,
                viewModel,
                searchStartDate,
                searchEndDate,
                onDateSelected = { startDate, endDate ->
                    if (startDate != null) {
                        // A null start date leaves the stored range unchanged and starts no
                        // search; the clear action sends empty strings, which reset both bounds.
                        searchStartDate = startDate
                        // A missing end date is stored as an empty string.
                        searchEndDate = endDate ?: ""
                        // Unlike the category effect, this path searches without checking whether
                        // the query is blank.
                        scope.launch {
                            // A date change searches with the text in the field, normalised as in
                            // doSearch, using the newly stored range.
                            val query = viewModel.searchQuery.value
                                .lowercase(Locale.ROOT)
                                .trim()
                            viewModel.performSearch(query, selectedCategory.value, searchStartDate, searchEndDate)
                        }
                    }
                },
            )
        }
    }
}

/**
 * Draws the search UI. startDate and endDate are the values from the parent's last composition,
 * and both search triggers in the field pass them to doSearch.
 */
@Composable
fun FullScreenModalBox(
    initiateClose: () -> Unit,
    coroutineScope: CoroutineScope,
    searchQuery: MutableState<String>,
    categories: List<Category>,
    selectedCategory: MutableState<Category>,
    viewModel: SearchScreenViewModel,
    startDate: String,
    endDate: String,
    onDateSelected: (startDate: String?, endDate: String?) -> Unit,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // isDateFilterApplied is local to this composable; it is set when the picker returns a range
    // and cleared by the top bar's clear action.
    val isDateFilterApplied = remember { mutableStateOf(false) }
    // Used for searches started from the field and for the snackbars shown by article rows.
    val snackbarScope = rememberCoroutineScope()
    val showDatePicker = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }

    // The snackbar colour comes from the action label: "Error" gives red, while "Success", any
    // other label or no label gives green.
    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                Snackbar(
                    snackbarData = data,
                    shape = MaterialTheme.shapes.extraSmall,
                    contentColor = White,
                    containerColor = when (data.visuals.actionLabel) {
                        "Success" -> SuccessGreen
                        "Error" -> FailureRed
                        else -> SuccessGreen
                    }
                )
            }
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = padding.calculateTopPadding(),
                    bottom = padding.calculateBottomPadding()
                )
                .background(MaterialTheme.colorScheme.background)
        ){
            // Full height column
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Read during composition, so the result area below follows whatever state the
                // view model currently exposes.
                val uiState = viewModel.searchScreenState.value

                val config = viewModel.appConfig

                // The calendar icon goes to the top bar, which opens the date picker through
                // onDatePickerClick.
                val iconToUse = ImageVector.vectorResource(id = R.drawable.calendar)

                // --- Custom Top App Bar ---
                SearchScreenTopBar(config, iconToUse, isDateFilterApplied.value, initiateClose, onClear = {
                    isDateFilterApplied.value = false
                    onDateSelected("", "")
                }, onDatePickerClick = {
                    showDatePicker.value = true
                })

                // --- Search Bar ---
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    // Each keystroke writes the query state shared with SearchScreen and calls
                    // resetEmptyState; a search starts only from the keyboard's search action or a
                    // tap on the magnifier.
                    OutlinedTextField(
                        value = searchQuery.value,
                        onValueChange = {
                            searchQuery.value = it
                            viewModel.resetEmptyState()
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        textStyle = MaterialTheme.typography.labelSmall.copy(
                            fontWeight = FontWeight.Normal, //Regular weight
                            fontSize = 14.sp,
                            lineHeight = 19.sp,
                            letterSpacing = (0.sp)
                        ),
                        label = null,
                        placeholder = {
                            Text(
                                text = "Search articles...",
                                color = Gray80
                            )
                        },
                        maxLines = 1,
                        leadingIcon = {
                            val mag = ImageVector.vectorResource(R.drawable.magnifying_glass)
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The fixed spacers on both sides set the magnifier icon's
                                // horizontal inset within the field.
                                Spacer(
                                    modifier = Modifier.width(16.dp)
                                )
                                // Tapping the magnifier runs the same search as the keyboard's
                                // search action.
                                Image(
                                    mag,
                                    contentDescription = null,
                                    modifier = Modifier.clickable(onClick = {
                                        doSearch(
                                            keyboardController,
                                            snackbarScope,
                                            viewModel,
                                            searchQuery,
                                            selectedCategory,
                                            startDate,
                                            endDate
                                        )
                                    })
                                )
                                Spacer(
                                    modifier = Modifier.width(16.dp)
                                )
                            }
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                doSearch(
                                    keyboardController,
                                    snackbarScope,
                                    viewModel,
                                    searchQuery,
                                    selectedCategory,
                                    startDate,
                                    endDate
                                )
                            }
                        )
                    )

                    //If there is more than one category, show them
                    Row (
                        modifier = Modifier
                            .padding(top = 15.dp, start = 0.dp, end = 0.dp, bottom = 0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With zero or one category no selector is shown, and the selection stays
                        // at its default.
                        if (categories.count() > 1) {
                            SearchCategoryView(
                                config = viewModel.appConfig,
                                categories = categories,
                                selectedCategory = selectedCategory.value,
                                onCategorySelected = {
                                    selectedCategory.value = it
                                })
                        }

                        // The weighted spacer takes the remaining width, which pushes the result
                        // count to the end of the row.
                        Spacer(
                            modifier = Modifier
                                .weight(2f)
                        )

                        // The count shows only when loading has finished and at least one result
                        // list is non-empty; the number comes from resultCount, not from the list
                        // sizes.
                        if ((uiState.searchPageResults.isNotEmpty() || uiState.searchArticleResults.isNotEmpty()) && !uiState.isLoading) {
                            // For example, 3 gives "3 results" and 1 gives "1 result"; any value
                            // not above 1 uses the singular form.
                            val articleCount = uiState.resultCount
                            val resultsPluralOrNot =
                                if (articleCount > 1) "$articleCount results" else "$articleCount result"

                            Text(
                                text = resultsPluralOrNot,
                                color = LocalCustomColorPalette.current.textColor,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.Normal, //Regular weight
                                    fontSize = 16.sp,
                                    lineHeight = 19.sp,
                                    letterSpacing = (0.sp)
                                )
                            )
                        }
                    }

                    when {
                        // While loading, the spinner replaces the whole result list.
                        uiState.isLoading -> {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 40.dp)
                            )
                        }

                        else -> {
                            // Article rows come first in this list, then page rows, and each row
                            // holds up to two results.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = 12.dp, bottom = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp)
                            ) {
                                if (!uiState.noResultsFound) {
                                    if (uiState.searchArticleResults.isNotEmpty()) {
                                        // Results are shown two per row. For example, five
                                        // articles chunk into [a,b], [c,d], [e], which gives three
                                        // rows with a single item in the last.
                                        items(uiState.searchArticleResults.chunked(2).size) { rowIndex ->
                                            DisplayArticleRow(
                                                context = context,
                                                resultPairs = uiState.searchArticleResults.chunked(2),
                                                index = rowIndex,
                                                viewModel = viewModel,
                                                snackbarHostState = snackbarHostState,
                                                coroutineScope = snackbarScope,
                                            )
                                        }
                                    }

                                    // Page rows come after all article rows in the same lazy list
                                    // and use the same two-per-row chunking.
                                    if (uiState.searchPageResults.isNotEmpty()) {
                                        items(uiState.searchPageResults.chunked(2).size) { rowIndex ->
                                            DisplayPagesRow(
                                                rowIndex,
                                                context,
                                                resultPairs = uiState.searchPageResults.chunked(2),
                                                viewModel
                                            )
                                        }
                                    }
                                } else {
                                    // Show "No Results Found" Text
                                    item {
                                        // The not-found view needs both noResultsFound and
                                        // searchResultsEmpty to be set; otherwise the list stays
                                        // empty.
                                        if (viewModel.searchResultsEmpty.value) {
                                            SearchNotFoundView(searchQuery.value)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The picker is declared after the Column inside the Box, so it draws over the search
            // content.
            if (showDatePicker.value) {
                // A picked range first marks the filter as applied and then goes to SearchScreen,
                // which stores the range and searches.
                DateRangePickerView(
                    showDatePicker = {
                        showDatePicker.value = false
                    },
                    startDate, endDate,
                    onDateSelected = { startDate, endDate ->
                        isDateFilterApplied.value = true
                        onDateSelected(startDate, endDate)
                    }
                )
            }
        }
    }
}

/**
 * Normalises the query and starts a search in the given scope. The date bounds are the values
 * captured when the caller last composed.
 */
private fun doSearch(
    keyboardController: SoftwareKeyboardController?,
    scope: CoroutineScope,
    viewModel: SearchScreenViewModel,
    searchQuery: MutableState<String>,
    selectedCategory: MutableState<Category>,
    startDate: String,
    endDate: String
) {
    // The keyboard is hidden right away, before the search coroutine starts.
    keyboardController?.hide()
    scope.launch {
        // The query is read inside the coroutine, so it is the field's text when the coroutine
        // runs, lowercased with Locale.ROOT and trimmed.
        val query = searchQuery.value
            .lowercase(Locale.ROOT)
            .trim()

        viewModel.performSearch(query, selectedCategory.value, startDate, endDate)
    }
}
