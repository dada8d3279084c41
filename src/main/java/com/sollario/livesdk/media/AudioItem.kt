package com.sollario.livesdk.media

import com.sollario.reader_sdk.component.audio.IAudioItem

/**
 * An audio file to play: an article's audio or a podcast episode. audioLengthString is the
 * length as shown.
 */
class AudioItem(
    private val title: String,
    private val duration: Long,
    val audioLengthString: String,
    val url: String?,
    val author: String,
    private val image: String?,
    val section: String,
    private val type: String,
    val guid: String? = null,
    val publishDateTime: String? = null
) : IAudioItem {
    override fun getTitle(): String = title

    override fun getType(): String = type

    override fun getDuration(): Float = duration.toFloat()

    override fun getGenre(): String = section

    override fun getImage(): String? = image
}
