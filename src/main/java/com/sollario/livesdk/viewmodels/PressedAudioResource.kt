/*
 * Turns a loaded article resource into a playable audio item and passes it to the SDK's audio
 * button handler. On success with data, an article whose audio file is present but empty becomes
 * text-to-speech data built from its headline and description; any other article becomes an
 * AudioItem. Errors are only logged, and loading does nothing.
 */
package com.sollario.livesdk.viewmodels

import android.util.Log
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.data.model.ExtendedTtsData
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser

internal fun pressedAudioResource(
    resource: Resource<ArticlesItem>,
    thisRun: String,
    card: ArticleCardData
) {
    when (resource) {
        is Resource.Success -> {
            resource.data?.let { replicaArticle ->

                // An empty (but present) audio file means the article is read out via text-to-speech
                val audioItem: IAudioItem = if (replicaArticle.audioFile?.isEmpty() == true) {
                    // The id is feedUniqueId with slashes and colons removed, so "a/b:c" becomes
                    // "abc", and a null id stays null.
                    ExtendedTtsData(
                        (replicaArticle.feedUniqueId
                            ?.replace("/", "")
                            ?.replace(":", "")),
                        TTSDataParser.parseBodyContentAsText(
                            replicaArticle.headline + "\n\n" + replicaArticle.description
                        ),
                        replicaArticle.headline,
                        replicaArticle.imageURL,
                        card.sectionName,
                        0,
                        replicaArticle.category,
                        replicaArticle.publishDateTime
                    )
                } else {
                    // A null audioFile also lands here, because only a non-null empty string
                    // selects text-to-speech; a missing headline or author becomes "" and a
                    // missing length becomes 0.
                    AudioItem(
                        replicaArticle.headline ?: "",
                        replicaArticle.audioLength?.toLong() ?: 0L,
                        replicaArticle.audioLength?.toString() ?: "",
                        replicaArticle.audioFile,
                        replicaArticle.author ?: "",
                        replicaArticle.imageURL,
                        card.sectionName,
                        "audio_tts",
                        replicaArticle.publishDateTime,
                    )
                }
                SollaRioSdk.audioButtonPressed(audioItem)
            }
        }

        is Resource.Error -> {
            // The tag is the simple class name of a String, so it is always "String".
            Log.e(thisRun.javaClass.simpleName, "Replica article not found $thisRun")
        }

        is Resource.Loading -> {
        }
    }
}
