package com.app.parentapp

import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.reader_sdk.IReaderManager

/**
 * The app's tracking manager: the SDK's, which the reader manager hands out to both the SDK and the
 * app.
 */
class LiveAppTrackingManager(readerManager: IReaderManager) : LiveSdkTrackingManager(readerManager)
