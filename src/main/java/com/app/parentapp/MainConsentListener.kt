package com.app.parentapp

import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.ConsentManager

/**
 * Passes the user's consent decision to the tracking manager, which tracks only with consent.
 */
class MainConsentListener : ConsentManager.ConsentListener {
    override fun onConsentChanged(granted: Boolean) {
        (ReaderManagerInstance.getInstance()?.trackingManager as? LiveSdkTrackingManager)?.trackingAllowed = granted
    }
}
