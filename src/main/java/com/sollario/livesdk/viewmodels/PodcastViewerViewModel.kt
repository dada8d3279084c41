/*
 * Holds the podcast list screen's state for Compose and fills it from a use-case flow of loading,
 * error and success resources, replacing the whole state object on each emission. At construction
 * it also subscribes to the SDK-wide episode-pressed event, launches a coroutine for each press,
 * and unsubscribes in onCleared.
 */
package com.sollario.livesdk.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.podcast.PodcastEpisodeData
import com.sollario.livesdk.screens.podcast.PodcastViewerState
import com.sollario.livesdk.usecases.GetPodcastDataUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PodcastViewerViewModel(private val getPodcastDataUseCase: GetPodcastDataUseCase) : ViewModel() {

    /**
     * Left internal so other code in the module can emit to it; with no replay or buffer, an event
     * emitted while nothing collects is dropped.
     */
    internal val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow = _sharedFlow.asSharedFlow()

    private val _podcastViewerState = mutableStateOf(PodcastViewerState())

    var podcastViewerState: State<PodcastViewerState> = _podcastViewerState

    private val podcastEpisodePressedObserver = Observer<PodcastEpisodeData> {
        viewModelScope.launch {
            handlePodcastEpisodePressed(this@PodcastViewerViewModel, it)
        }
    }

    init {
        // observeForever ignores lifecycles, so only the removal in onCleared stops the SDK event
        // from holding and calling this view model.
        SollaRioSdk.podcastEpisodePressedEvent.observeForever(podcastEpisodePressedObserver)
    }

    override fun onCleared() {
        SollaRioSdk.podcastEpisodePressedEvent.removeObserver(podcastEpisodePressedObserver)
    }

    /**
     * Each call starts another collection in viewModelScope; a Success with null data becomes an
     * empty list, and an Error with a null message gets the fallback text.
     */
    fun getPodcastData() {
        getPodcastDataUseCase().onEach { resource ->
            when (resource) {

                is Resource.Loading -> _podcastViewerState.value =
                    PodcastViewerState(isLoading = true)

                is Resource.Error -> _podcastViewerState.value = PodcastViewerState(
                    error = resource.message ?: "An unexpected error happened"
                )

                is Resource.Success -> _podcastViewerState.value = PodcastViewerState(
                    podcasts = resource.data ?: emptyList()
                )
            }

        }.launchIn(viewModelScope)
    }
}
