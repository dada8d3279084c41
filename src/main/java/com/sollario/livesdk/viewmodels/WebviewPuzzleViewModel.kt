/*
 * Holds two screen states, the web puzzles for a date range and the saved puzzles, as StateFlows.
 * Puzzles are identified by their url throughout. fetchPuzzles collects a loading, error or
 * success stream into the first state and sets each puzzle's bookmark flag from the saved set.
 * getBookmarkedPuzzles fills the second state. bookmarkPuzzle flips a puzzle's flag in both states
 * at once and then saves the change in the background through two use cases.
 */
package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.puzzles.WebviewPuzzleScreenState
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.BookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.GetBookmarkWebviewPuzzleUsecase
import com.sollario.livesdk.usecases.GetWebviewPuzzleDataUsecase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WebviewPuzzleViewModel(
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getWebviewPuzzleDataUsecase: GetWebviewPuzzleDataUsecase,
    private val bookmarkWebviewPuzzleUsecase: BookmarkWebviewPuzzleUsecase,
    private val getBookmarkWebviewPuzzleUsecase: GetBookmarkWebviewPuzzleUsecase
) : ViewModel() {

    /**
     * Each Resource emission replaces this whole state rather than merging into it.
     */
    private val _puzzleScreenState = MutableStateFlow(WebviewPuzzleScreenState())
    val puzzleScreenState: StateFlow<WebviewPuzzleScreenState> = _puzzleScreenState.asStateFlow()

    private val _bookmarkedPuzzleScreenDataState = MutableStateFlow(WebviewPuzzleScreenState())
    val bookmarkedPuzzleScreenDataState: StateFlow<WebviewPuzzleScreenState> = _bookmarkedPuzzleScreenDataState.asStateFlow()

    /** Loads the app's web puzzles from start to end (yyyy-MM-dd), marking the saved ones. */
    fun fetchPuzzles(puzzleAppGuid: String, start: String, end: String) {
        // Each call starts another collection in viewModelScope. Collections started by earlier
        // calls are not cancelled here and keep writing the same state.
        getWebviewPuzzleDataUsecase(puzzleAppGuid, start, end).onEach { result ->
            _puzzleScreenState.value = when (result) {
                is Resource.Loading -> WebviewPuzzleScreenState(isLoading = true)
                is Resource.Error -> WebviewPuzzleScreenState(error = result.message ?: "")
                is Resource.Success -> {
                    // The saved set is read again on every success. Example: saved urls {a},
                    // loaded [a, b] gives a marked true and b marked false.
                    val saved = getBookmarkWebviewPuzzleUsecase().map { it.url }.toSet()
                    val puzzles = result.data.orEmpty().map { it.copy(bookmarkStatus = saved.contains(it.url)) }
                    // noResultsFound is set when the success carries null or empty data.
                    WebviewPuzzleScreenState(noResultsFound = puzzles.isEmpty(), puzzles = puzzles)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A suspend function, so the caller supplies the coroutine. The state shows loading until the
     * saved puzzles return.
     */
    suspend fun getBookmarkedPuzzles() {
        _bookmarkedPuzzleScreenDataState.value = WebviewPuzzleScreenState(isLoading = true)
        val puzzles = getBookmarkWebviewPuzzleUsecase()
        _bookmarkedPuzzleScreenDataState.value = WebviewPuzzleScreenState(noResultsFound = puzzles.isEmpty(), puzzles = puzzles)
    }

    /** The loaded or saved puzzle at url, with its current bookmark flag. */
    fun getPuzzleItem(url: String): PuzzleDetails? =
        _puzzleScreenState.value.puzzles.firstOrNull { it.url == url }
            ?: _bookmarkedPuzzleScreenDataState.value.puzzles.firstOrNull { it.url == url }

    /**
     * Flips the bookmark of the puzzle at the puzzle's url, from the flag the lists hold for it,
     * so calling it again with the same puzzle undoes it. A puzzle removed from the saved list
     * stays in it, shown unsaved, until the list is loaded again.
     */
    fun bookmarkPuzzle(puzzle: PuzzleDetails) {
        // Takes the current flag from the copy held in a list when there is one, otherwise from
        // the puzzle passed in. Example: the list holds url X as true and the passed puzzle says
        // false; the result is false.
        val updated = puzzle.copy(bookmarkStatus = !(getPuzzleItem(puzzle.url) ?: puzzle).bookmarkStatus)
        // Only entries already in a list are replaced; a puzzle absent from a list is not added to
        // it.
        _puzzleScreenState.value = _puzzleScreenState.value.let { state ->
            state.copy(puzzles = state.puzzles.map { if (it.url == puzzle.url) updated else it })
        }
        _bookmarkedPuzzleScreenDataState.value = _bookmarkedPuzzleScreenDataState.value.let { state ->
            state.copy(puzzles = state.puzzles.map { if (it.url == puzzle.url) updated else it })
        }
        // Saving runs after both states change, so the screen shows the new flag before it is
        // stored.
        viewModelScope.launch {
            bookmarkWebviewPuzzleUsecase(updated)
            // collect() runs the bookmark flow to completion and drops its emissions. The item is
            // stored with the type "PUZZLE".
            bookmarkArticleUsecase(updated.url, "PUZZLE", updated.thumbnail, updated.name).collect()
        }
    }

    /**
     * Tracks a view of the puzzle, with its name and date as event parameters.
     */
    fun trackPuzzleViewEvent(puzzle: PuzzleDetails) {
        trackPuzzleEvent("com.sollario.puzzles.puzzleView", hashMapOf("name" to puzzle.name, "date" to puzzle.date))
    }
}
