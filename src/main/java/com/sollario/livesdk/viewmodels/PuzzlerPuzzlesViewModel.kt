/*
 * Holds the puzzler screens' state: the day's puzzles and the chosen puzzle in puzzlesState, the
 * bookmarked puzzles, and the page the viewer shows. The suspend loaders run in the caller's
 * coroutine and write copies of puzzlesState, so the fields they don't touch survive.
 * getPuzzlesFromUrl returns only when the use case's flow ends. Bookmark changes update the lists
 * at once and save in the background. arePuzzlesGated holds what the last checkPuzzlesAreGated
 * call found.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.puzzles.PuzzlerPuzzlesScreenState
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetBookmarkedPuzzlerPuzzlesUseCase
import com.sollario.livesdk.usecases.GetPuzzlerPuzzleUseCase
import com.sollario.livesdk.usecases.GetPuzzlerPuzzlesUseCase
import com.sollario.livesdk.usecases.LoadPuzzlerPuzzleUseCase
import com.sollario.livesdk.usecases.PuzzlerUserCase
import com.sollario.livesdk.usecases.UpdatePuzzlerPuzzleUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PuzzlerPuzzlesViewModel(
    private val getPuzzlerPuzzlesUseCase: GetPuzzlerPuzzlesUseCase,
    private val getPuzzlerPuzzleUseCase: GetPuzzlerPuzzleUseCase,
    private val getBookmarkedPuzzlerPuzzlesUseCase: GetBookmarkedPuzzlerPuzzlesUseCase,
    private val updatePuzzlerPuzzleUseCase: UpdatePuzzlerPuzzleUseCase,
    private val puzzlerUseCase: PuzzlerUserCase,
    private val loadPuzzleUseCase: LoadPuzzlerPuzzleUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel() {

    private val _puzzlesState = MutableStateFlow(PuzzlerPuzzlesScreenState())
    val puzzlesState: StateFlow<PuzzlerPuzzlesScreenState> = _puzzlesState.asStateFlow()

    private val _bookmarkedPuzzlesFlow = MutableStateFlow<List<PuzzleItem>>(emptyList())
    val bookmarkedPuzzlesFlow: StateFlow<List<PuzzleItem>> = _bookmarkedPuzzlesFlow.asStateFlow()

    private val _puzzleViewerFlow = MutableLiveData("")
    val puzzleViewerFlow: LiveData<String> get() = _puzzleViewerFlow

    /**
     * Starts true, so puzzles count as gated until checkPuzzlesAreGated runs.
     */
    var arePuzzlesGated = true
        private set

    /** Loads the puzzles of date (yyyy-MM-dd) from the puzzler url. */
    suspend fun getPuzzlesFromUrl(url: String, date: String) {
        // Loading clears the error but keeps the old puzzles on screen, while Error empties the
        // list.
        getPuzzlerPuzzlesUseCase(url, date).onEach { result ->
            _puzzlesState.value = when (result) {
                is Resource.Loading -> _puzzlesState.value.copy(isLoading = true, error = "")
                is Resource.Error -> _puzzlesState.value.copy(isLoading = false, error = result.message ?: "", puzzles = emptyList())
                is Resource.Success -> _puzzlesState.value.copy(isLoading = false, puzzles = result.data ?: emptyList())
            }
        }.collect()
    }

    fun checkPuzzlesAreGated() {
        // True unless the security manager reports sign-in or a subscription, and also true when
        // there is no security manager.
        arePuzzlesGated = puzzlesAreGated()
    }

    suspend fun getPuzzle(puzzleId: String) {
        _puzzlesState.value = _puzzlesState.value.copy(puzzlerPuzzle = getPuzzlerPuzzleUseCase(puzzleId))
    }

    /** Fetches the puzzle's page for the viewer; an empty page keeps the viewer loading. */
    suspend fun loadPuzzle(url: String, puzzleId: String, context: Context) {
        _puzzleViewerFlow.value = loadPuzzleUseCase(url) ?: ""
    }

    suspend fun getBookmarkedPuzzles() {
        // Uses the same isLoading flag as the puzzle list.
        _puzzlesState.value = _puzzlesState.value.copy(isLoading = true)
        _bookmarkedPuzzlesFlow.value = getBookmarkedPuzzlerPuzzlesUseCase()
        _puzzlesState.value = _puzzlesState.value.copy(isLoading = false)
    }

    fun resetLastUsedPuzzle() {
        // The page is cleared too, so the next puzzle opens on an empty viewer until loadPuzzle
        // fills it.
        _puzzlesState.value = _puzzlesState.value.copy(puzzlerPuzzle = null)
        _puzzleViewerFlow.value = ""
    }

    fun resetState() {
        // Only puzzlesState is reset; the bookmarks, the viewer page and arePuzzlesGated keep
        // their values.
        _puzzlesState.value = PuzzlerPuzzlesScreenState()
    }

    /**
     * Flips the puzzle's bookmark: the lists show a copy with the new flag, then the given puzzle
     * takes it too, so a second call with it undoes the first.
     */
    fun bookmarkPuzzle(puzzle: PuzzleItem) {
        // Built from the flag before it changes. Flipping the given puzzle first would make this
        // copy undo the change.
        val updated = puzzle.copy(bookmarkStatus = !puzzle.bookmarkStatus)
        // Every list entry with the same puzzleid, and the chosen puzzle if it matches, is
        // replaced by the copy.
        _puzzlesState.value = _puzzlesState.value.copy(
            puzzles = _puzzlesState.value.puzzles.map { if (it.puzzleid == puzzle.puzzleid) updated else it },
            puzzlerPuzzle = _puzzlesState.value.puzzlerPuzzle?.let { if (it.puzzleid == puzzle.puzzleid) updated else it }
        )
        val saved = _bookmarkedPuzzlesFlow.value.filter { it.puzzleid != puzzle.puzzleid }
        // Any earlier entry is dropped first, so a new bookmark goes to the end and never appears
        // twice, and unbookmarking removes it.
        _bookmarkedPuzzlesFlow.value = if (updated.bookmarkStatus) saved + updated else saved
        puzzle.bookmarkStatus = updated.bookmarkStatus
        // Saves in the background, after the lists already show the change.
        viewModelScope.launch { updatePuzzlerPuzzleUseCase(updated) }
    }

    fun trackPuzzleScreenEvent() {
        trackPuzzleEvent("screen.puzzler")
    }

    fun trackPuzzleViewEvent() {
        val puzzle = _puzzlesState.value.puzzlerPuzzle
        // Sends the name and date of the chosen puzzle, each empty when no puzzle is chosen.
        trackPuzzleEvent("com.sollario.puzzles.puzzleView", hashMapOf("name" to (puzzle?.name ?: ""), "date" to (puzzle?.date ?: "")))
    }
}
