/*
 * Sends the helper screens' tracking event through the reader SDK, and does nothing when there is
 * no instance or its tracking manager isn't an ISdkTrackingManager.
 */
package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

class HelperScreenViewModel : ViewModel() {

    /** Tracks that the helper screens were shown. */
    fun trackHelperScreenEvent() {
        (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)
            ?.trackEvent("screen.HelperScreens", hashMapOf<String, Any?>())
    }
}
