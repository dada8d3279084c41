/*
 * Acts on each event collected from the app code screen's flow: a snackbar, a short toast, or the
 * downloaded config handed to the hosting activity.
 */
package com.app.parentapp.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SnackbarHostState
import com.app.parentapp.activities.AppCodeActivity
import com.app.parentapp.viewmodels.AppCodeScreenViewModel
import com.sollario.livesdk.presentation.ScreenEvents
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the app code screen's events: messages are shown, and a downloaded config carries the
 * boot on in AppCodeActivity.
 */
class ScreenEventCollector(
    private val snackBarHostState: SnackbarHostState,
    model: AppCodeScreenViewModel,
    private val context: Context
) : FlowCollector<ScreenEvents> {

    override suspend fun emit(value: ScreenEvents) {
        // showSnackbar suspends until the snackbar goes, which holds back later events; a config
        // is dropped unless the context is an AppCodeActivity.
        when (value) {
            is ScreenEvents.ShowSnackbar -> snackBarHostState.showSnackbar(value.message)
            is ScreenEvents.ShowToast -> Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
            is ScreenEvents.ConfigDownloaded -> (context as? AppCodeActivity)?.appConfigFetched(value.appConfig)
            else -> Unit
        }
    }
}
