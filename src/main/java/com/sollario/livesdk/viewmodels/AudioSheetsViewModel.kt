package com.sollario.livesdk.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.SDKAudioHelper

/**
 * State of the audio sheets: the item last chosen for audio and which sheet shows.
 * hasColdAppStarts is true when the activity was recreated after a previous one ended.
 */
class AudioSheetsViewModel(val sdkAudioHelper: SDKAudioHelper, private val hasColdAppStarts: Boolean) : ViewModel() {
    private val _audioBannerState = MutableLiveData(AudioBannerStates.Disabled)
    val audioBannerState: LiveData<AudioBannerStates> get() = _audioBannerState

    var lastAudioItem: AudioItem? = null
        private set

    fun setAudioBannerState(state: AudioBannerStates) {
        _audioBannerState.postValue(state)
    }

    /** An item's audio was pressed: its options overlay opens. */
    fun updateAudioSelection(audio: AudioItem?) {
        lastAudioItem = audio ?: return
        setAudioBannerState(AudioBannerStates.AudioBannerOverLay)
    }

    /** Play now and add to queue both hand the item to the playing banner. */
    fun playNow() {
        if (lastAudioItem != null) setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
    }

    fun addToQueue() {
        if (lastAudioItem != null) setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
    }

    fun goToQueue() {
        setAudioBannerState(AudioBannerStates.AudioBannerDetails)
    }

    fun clear() {
        lastAudioItem = null
        _audioBannerState.value = AudioBannerStates.Disabled
    }
}
