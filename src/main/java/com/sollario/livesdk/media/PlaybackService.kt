package com.sollario.livesdk.media

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * The bound service that keeps the SDK's audio alive while MainActivity is bound to it. Playback
 * itself runs through SDKAudioHelper; the service hands itself to the activity through its binder.
 */
class PlaybackService : Service() {
    private val binder = PlaybackServiceBinder()

    inner class PlaybackServiceBinder : Binder() {
        fun getService(): PlaybackService = this@PlaybackService
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
