/*
 * Lets a composable react to resume, pause, stop and destroy events of its lifecycle owner by
 * registering an observer while it stays in composition.
 */
package com.sollario.livesdk.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Calls the given callbacks on the lifecycle events of the composition's owner while composed. */
@Composable
fun ComposableLifecycle(
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
    onDestroy: () -> Unit = {}
) {
    val owner = LocalLifecycleOwner.current
    // rememberUpdatedState keeps the latest lambdas, so callbacks passed on recomposition take
    // effect without adding the observer again.
    val resume = rememberUpdatedState(onResume)
    val pause = rememberUpdatedState(onPause)
    val stop = rememberUpdatedState(onStop)
    val destroy = rememberUpdatedState(onDestroy)
    // Keyed on the owner: a new owner removes the old observer and adds one to the new lifecycle,
    // and leaving composition removes it as well.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resume.value()
                Lifecycle.Event.ON_PAUSE -> pause.value()
                Lifecycle.Event.ON_STOP -> stop.value()
                Lifecycle.Event.ON_DESTROY -> destroy.value()
                else -> {}
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
