package com.app.parentapp.screens.basescreen

import androidx.compose.runtime.MutableState
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel

/** The shell's start: loads the config and products, then marks the screen ready. */
suspend fun baseScreenLaunchedEffect(
    viewModelState: MutableState<SimpleBaseScreenViewModel>,
    isReadyState: MutableState<Boolean>
) {
    BaseScreenReadyHandler(viewModelState, isReadyState).execute()
}
