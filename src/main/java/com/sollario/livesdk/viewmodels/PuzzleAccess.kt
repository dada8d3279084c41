package com.sollario.livesdk.viewmodels

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

/** True unless the reader is signed in or subscribed; no security manager counts as no access. */
internal fun puzzlesAreGated(): Boolean {
    val securityManager = ReaderManagerInstance.getInstance()?.securityManager
    return !(securityManager != null && (securityManager.isLoggedIn() || securityManager.hasSubscription()))
}

internal fun trackPuzzleEvent(name: String, params: HashMap<String, Any> = hashMapOf()) {
    (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent(name, params)
}
