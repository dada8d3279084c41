package com.sollario.livesdk.media

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The SDK's audio state. Playback itself (play, queue, controller) comes with the audio player
 * screens; until then nothing plays, and these calls keep the state at not playing.
 */
class SDKAudioHelperImpl(private val context: Context) : SDKAudioHelper {
    private val playing = MutableLiveData(false)

    override val isAudioPlaying: LiveData<Boolean> = playing

    override fun pause() {
        playing.postValue(false)
    }

    override fun stop() {
        playing.postValue(false)
    }

    override fun reset() {
        playing.postValue(false)
    }

    override fun removeListener() {
    }
}
