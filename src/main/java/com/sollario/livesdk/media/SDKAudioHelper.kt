package com.sollario.livesdk.media

import androidx.lifecycle.LiveData

/**
 * Plays the SDK's audio (article audio, podcast episodes).
 */
interface SDKAudioHelper {
    val isAudioPlaying: LiveData<Boolean>

    fun pause()

    fun stop()

    fun reset()

    fun removeListener()
}
