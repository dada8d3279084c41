package com.sollario.livesdk.screens.podcast.components

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.reader_sdk.component.audio.IAudioItem
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

/** Shows the snackbar events of the podcast list. */
class ScreenEventCollector(private val snackbarHostState: SnackbarHostState) : FlowCollector<ScreenEvents> {
    override suspend fun emit(value: ScreenEvents) {
        if (value is ScreenEvents.ShowSnackbar) {
            snackbarHostState.showSnackbar(value.message)
        }
    }
}

/** On each tick, takes the audio item last handed to the SDK's player as the one playing. */
suspend fun playingItemTicker(ticker: ReceiveChannel<Unit>, current: MutableState<IAudioItem?>) {
    for (tick in ticker) {
        current.value = SollaRioSdk.audioButtonPressedEvent.value
    }
}
