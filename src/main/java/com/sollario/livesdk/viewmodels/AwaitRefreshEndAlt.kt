package com.sollario.livesdk.viewmodels

import kotlinx.coroutines.delay

/**
 * Clears the refreshing flag after a short delay.
 */
suspend fun LiveScreenViewModel.awaitRefreshEndAlt() {

    // If the coroutine is cancelled during this delay, refreshing stays true.
    delay(700)

    setRefreshing(false)
}
