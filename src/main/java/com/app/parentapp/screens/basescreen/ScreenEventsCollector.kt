/*
 * Acts on each event the shell's model emits, either by navigating the given controller or by
 * showing a toast through its context.
 */
package com.app.parentapp.screens.basescreen

import android.widget.Toast
import androidx.navigation.NavHostController
import com.sollario.livesdk.presentation.ScreenEvents
import kotlinx.coroutines.flow.FlowCollector

/** Carries out the shell model's screen events: navigation and toasts. */
class ScreenEventsCollector(private val navController: NavHostController) : FlowCollector<ScreenEvents> {
    override suspend fun emit(value: ScreenEvents) {
        // Navigate passes the route string to navController as it is; every other event kind is
        // ignored.
        when (value) {
            is ScreenEvents.Navigate -> navController.navigate(value.route)
            is ScreenEvents.ShowToast -> Toast.makeText(navController.context, value.message, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
}
