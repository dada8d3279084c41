package com.sollario.livesdk.data.model

import com.sollario.reader_sdk.component.audio.IAudioItem

/**
 * An article read out by text-to-speech: text is the plain text to speak, contextValue the
 * reader's context for it.
 */
data class ExtendedTtsData(
    val articleId: String?,
    val text: String,
    val headline: String?,
    val imageURL: String?,
    val section: String?,
    val contextValue: Int,
    val category: String?,
    val publishedDate: String?
) : IAudioItem {
    override fun getTitle(): String = headline ?: ""

    override fun getType(): String = "audio_tts"

    override fun getDuration(): Long = 0
}
