/*
 * Holds the puzzles screens' state: the feed's puzzles and the chosen puzzle in state, plus the
 * bookmarked puzzles, all matched by key. It follows the puzzler view model: suspend loaders run
 * in the caller's coroutine and write copies of the state. Bookmarks update the lists at once and
 * save in the background, and here they also set isLocallyBookmarked.
 */
package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.puzzles.PuzzlesScreenState
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetBookmarkedPuzzlesUseCase
import com.sollario.livesdk.usecases.GetPuzzleUseCase
import com.sollario.livesdk.usecases.GetPuzzlesUseCase
import com.sollario.livesdk.usecases.UpdatePuzzleUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PuzzlesViewModel(
    private val getPuzzlesUseCase: GetPuzzlesUseCase,
    private val getPuzzleUseCase: GetPuzzleUseCase,
    private val getBookmarkedPuzzlesUseCase: GetBookmarkedPuzzlesUseCase,
    private val updatePuzzleUseCase: UpdatePuzzleUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(PuzzlesScreenState())
    val state: StateFlow<PuzzlesScreenState> = _state.asStateFlow()

    private val _bookmarkedPuzzlesFlow = MutableStateFlow<List<Puzzle>>(emptyList())
    val bookmarkedPuzzlesFlow: StateFlow<List<Puzzle>> = _bookmarkedPuzzlesFlow.asStateFlow()

    /**
     * Starts true until checkPuzzlesAreGated runs.
     */
    var arePuzzlesGated = true
        private set

    /** Loads the puzzle feed at url (the config's puzzle feed). */
    suspend fun getPuzzles(url: String, appConfig: AppConfig) {
        // Unlike the puzzler list, an Error here keeps the puzzles already shown. collect returns
        // only when the flow ends.
        getPuzzlesUseCase(url).onEach { result ->
            _state.value = when (result) {
                is Resource.Loading -> _state.value.copy(isLoading = true, error = "")
                is Resource.Error -> _state.value.copy(isLoading = false, error = result.message ?: "")
                is Resource.Success -> _state.value.copy(isLoading = false, puzzles = result.data ?: emptyList())
            }
        }.collect()
    }

    fun checkPuzzlesAreGated() {
        arePuzzlesGated = puzzlesAreGated()
    }

    suspend fun getPuzzle(key: String) {
        _state.value = _state.value.copy(puzzle = getPuzzleUseCase(key))
    }

    suspend fun getBookmarkedPuzzles() {
        // Shares isLoading with the feed list while the bookmarks load.
        _state.value = _state.value.copy(isLoading = true)
        _bookmarkedPuzzlesFlow.value = getBookmarkedPuzzlesUseCase()
        _state.value = _state.value.copy(isLoading = false)
    }

    fun resetLastUsedPuzzle() {
        // Clears only the chosen puzzle; the list and the bookmarks stay as they are.
        _state.value = _state.value.copy(puzzle = null)
    }

    /**
     * Flips the puzzle's bookmark: the lists show a copy with the new flag, then the given puzzle
     * takes it too, so a second call with it undoes the first.
     */
    fun bookmarkPuzzle(puzzle: Puzzle) {
        // Taken before anything changes. The copy gets this value for both flags, and at the end
        // the given puzzle does too.
        val bookmarked = !puzzle.bookmarkStatus
        val updated = puzzle.copy(bookmarkStatus = bookmarked).also { it.isLocallyBookmarked = bookmarked }
        // Entries with the same key, and the chosen puzzle if it matches, become the copy.
        _state.value = _state.value.copy(
            puzzles = _state.value.puzzles.map { if (it.key == puzzle.key) updated else it },
            puzzle = _state.value.puzzle?.let { if (it.key == puzzle.key) updated else it }
        )
        val saved = _bookmarkedPuzzlesFlow.value.filter { it.key != puzzle.key }
        // Filtering first keeps one entry per key: a new bookmark goes to the end and a removed
        // one is dropped.
        _bookmarkedPuzzlesFlow.value = if (bookmarked) saved + updated else saved
        puzzle.bookmarkStatus = bookmarked
        puzzle.isLocallyBookmarked = bookmarked
        // The save runs in the background, after the lists already show the change.
        viewModelScope.launch { updatePuzzleUseCase(updated) }
    }

    fun trackPuzzleScreenEvent() {
        // Sends the screen.puzzles event with no parameters.
        trackPuzzleEvent("screen.puzzles")
    }
}
