/*
 * Bridges Android's default-network callbacks into Compose. NetworkConnectivity registers a
 * ConnectivityManager callback when it enters composition and reports Available or Unavailable
 * through ConnectionState.
 */
package com.sollario.livesdk.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

sealed class ConnectionState {
    object Available : ConnectionState()
    object Unavailable : ConnectionState()
}

/**
 * Calls onChange whenever the default network comes or goes, while this is in composition.
 */
@Composable
fun NetworkConnectivity(onChange: (ConnectionState) -> Unit) {
    val context = LocalContext.current
    // Lets the long-lived callback call the latest onChange without registering again when the
    // lambda changes between recompositions.
    val currentOnChange = rememberUpdatedState(onChange)
    DisposableEffect(context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                currentOnChange.value(ConnectionState.Available)
            }

            override fun onLost(network: Network) {
                currentOnChange.value(ConnectionState.Unavailable)
            }
        }
        manager.registerDefaultNetworkCallback(callback)
        // Unregistering on dispose, or when context changes, stops the manager from holding a
        // callback for a composition that is gone.
        onDispose { manager.unregisterNetworkCallback(callback) }
    }
}
