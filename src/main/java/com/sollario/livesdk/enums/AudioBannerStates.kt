package com.sollario.livesdk.enums

/** What the audio banner shows: nothing, the options overlay, the playing banner or the queue. */
enum class AudioBannerStates {
    Disabled,
    AudioBannerOverLay,
    AudioBannerPlaying,
    AudioBannerDetails
}
