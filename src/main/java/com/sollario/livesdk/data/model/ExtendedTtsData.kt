package com.sollario.livesdk.data.model

import com.sollario.reader_sdk.component.text_to_speech.TTSData

/**
 * An article read out by text-to-speech: text is the plain text to speak, contextValue the
 * reader's context for it. It is the player's read-aloud item, TTSData, with the card's details.
 */
class ExtendedTtsData(
    articleId: String?,
    text: String,
    headline: String?,
    val imageURL: String?,
    val section: String?,
    val contextValue: Int,
    val category: String?,
    val publishedDate: String?
) : TTSData(articleId, text, headline ?: "") {
    override fun getGenre(): String? = section

    override fun getImage(): String? = imageURL
}
