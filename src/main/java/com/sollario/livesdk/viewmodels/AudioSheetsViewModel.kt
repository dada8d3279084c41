package com.sollario.livesdk.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.reader_sdk.component.audio.IAudioItem

/**
 * State of the audio sheets: the item last chosen for audio and which sheet shows.
 * hasColdAppStarts is true when the activity was recreated after a previous one ended.
 */
class AudioSheetsViewModel(val sdkAudioHelper: SDKAudioHelper, private val hasColdAppStarts: Boolean) : ViewModel() {
    private val _audioBannerState = MutableLiveData(AudioBannerStates.Disabled)
    val audioBannerState: LiveData<AudioBannerStates> get() = _audioBannerState

    var lastAudioItem: IAudioItem? = null
        private set

    fun setAudioBannerState(state: AudioBannerStates) {
        _audioBannerState.postValue(state)
    }

    /** An item's audio was pressed: its options overlay opens. */
    fun updateAudioSelection(audio: IAudioItem?) {
        lastAudioItem = audio ?: return
        setAudioBannerState(AudioBannerStates.AudioBannerOverLay)
    }

    /** Puts the item first in the queue and plays it; the playing banner shows. */
    fun playNow() {
        val item = lastAudioItem ?: return
        sdkAudioHelper.addItemToQueue(0, item)
        sdkAudioHelper.play()
        setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
    }

    /** Adds the item at the end of the queue; it plays at once when the queue was empty. */
    fun addToQueue() {
        val item = lastAudioItem ?: return
        sdkAudioHelper.addItemToQueue(sdkAudioHelper.itemCount, item)
        if (sdkAudioHelper.itemCount == 1) sdkAudioHelper.play()
        setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
    }

    fun goToQueue() {
        setAudioBannerState(AudioBannerStates.AudioBannerDetails)
    }

    fun clear() {
        lastAudioItem = null
        _audioBannerState.value = AudioBannerStates.Disabled
    }
}
