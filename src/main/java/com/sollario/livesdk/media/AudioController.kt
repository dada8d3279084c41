/*
 * Plays the head of a queue owned by the caller. Items that are TTSData go through TextToSpeech,
 * and all other items go through MediaPlayer. play() loads the head only when it isn't the loaded
 * object, and load() resets first, so no state carries from one item to the next. Completion and
 * errors just call itemCompleted, and the caller drops the head and plays again. playingChanged
 * reports every play, pause and reset.
 */
package com.sollario.livesdk.media

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.text_to_speech.TTSData

/**
 * Plays the first item of the queue: an audio file or stream through MediaPlayer, a read-aloud
 * article paragraph by paragraph through TextToSpeech. Positions are in milliseconds (the
 * paragraph index for read-aloud items), durations in seconds (the paragraph count).
 */
class AudioController(
    private val context: Context,
    val queue: MutableList<IAudioItem>,
    private val playingChanged: (Boolean) -> Unit,
    private val itemCompleted: () -> Unit
) {
    /**
     * Failed loads and speech-progress callbacks are posted here so they change the queue and
     * paragraph on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    /**
     * Set only by the prepared listener; until then position and duration skip MediaPlayer.
     */
    private var prepared = false
    private var playing = false
    private var loadedItem: IAudioItem? = null
    private var textToSpeech: TextToSpeech? = null
    /**
     * False until the engine's init callback reports SUCCESS.
     */
    private var speechReady = false
    private var paragraphs: List<String> = emptyList()
    /**
     * Index of the paragraph being read; it may reach paragraphs.size, which speak() treats as the
     * end of the item.
     */
    private var paragraph = 0

    val currentPosition: Float get() = getCurrentPosition().toFloat()

    val currentDuration: Float
        get() = when {
            // A read-aloud item with 5 paragraphs has a duration of 5f.
            loadedItem is TTSData -> paragraphs.size.toFloat()
            // MediaPlayer gives milliseconds, so 95000 becomes 95f seconds. Before preparation,
            // the queue head's own duration is used.
            prepared -> (player?.duration ?: 0) / 1000f
            else -> queue.firstOrNull()?.duration ?: 0f
        }

    fun isPlaying(): Boolean = playing

    @JvmName("currentPositionValue")
    fun getCurrentPosition(): Long = when {
        loadedItem is TTSData -> paragraph.toLong()
        prepared -> player?.currentPosition?.toLong() ?: 0L
        else -> 0L
    }

    @JvmName("currentDurationValue")
    fun getCurrentDuration(): Long = currentDuration.toLong()

    /**
     * Paragraphs are shown one-based, so index 2 prints "3". Audio positions go from milliseconds
     * to seconds first, so 83500 prints "01:23".
     */
    fun formattedPosition(): String =
        if (loadedItem is TTSData) "${paragraph + 1}" else clock(getCurrentPosition() / 1000)

    fun formattedDuration(): String =
        if (loadedItem is TTSData) "${paragraphs.size}" else clock(getCurrentDuration())

    fun formattedTimer(): String = "${formattedPosition()} / ${formattedDuration()}"

    /** Plays the first item of the queue, loading it first when it is not the one loaded. */
    fun play() {
        val item = queue.firstOrNull() ?: return
        // The check is on identity, so playing the loaded item again resumes it instead of
        // reloading it.
        if (item !== loadedItem) load(item)
        // playing is set before start, so a preparation that finishes later starts playback in its
        // listener.
        playing = true
        if (item is TTSData) speak() else if (prepared) player?.start()
        playingChanged(true)
    }

    fun pause() {
        playing = false
        // Speech can only be stopped, so resuming re-speaks the current paragraph from its start.
        if (loadedItem is TTSData) textToSpeech?.stop() else if (prepared && player?.isPlaying == true) player?.pause()
        playingChanged(false)
    }

    fun seekTo(position: Long) {
        if (loadedItem is TTSData) {
            // The index is clamped to a valid paragraph: seeking to 9 with 4 paragraphs lands on
            // 3, and with no paragraphs the range is 0..0.
            paragraph = position.toInt().coerceIn(0, (paragraphs.size - 1).coerceAtLeast(0))
            if (playing) speak()
        } else if (prepared) {
            // Audio seeks are in milliseconds and are ignored until the player is prepared.
            player?.seekTo(position.toInt())
        }
    }

    /** Releases the loaded item; the queue stays as it is. */
    fun reset() {
        // The TextToSpeech engine is stopped but kept, so the next read-aloud item reuses it.
        player?.release()
        player = null
        prepared = false
        textToSpeech?.stop()
        loadedItem = null
        paragraphs = emptyList()
        paragraph = 0
        playing = false
        playingChanged(false)
    }

    private fun load(item: IAudioItem) {
        reset()
        loadedItem = item
        if (item is TTSData) {
            // Blank lines are dropped, so "A\n\n B" gives the two paragraphs "A" and "B".
            paragraphs = item.text.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
            // The item's duration is overwritten with the paragraph count, in the same unit as
            // currentDuration.
            item.duration = paragraphs.size.toFloat()
            if (textToSpeech == null) textToSpeech = createTextToSpeech()
            return
        }
        try {
            player = MediaPlayer().apply {
                // Only an AudioItem supplies a URL.
                setDataSource((item as? AudioItem)?.url ?: "")
                setOnPreparedListener {
                    prepared = true
                    if (playing) it.start()
                }
                setOnCompletionListener { itemCompleted() }
                // Returning true marks the error as handled, so the completion listener doesn't
                // fire as well and the item completes once.
                setOnErrorListener { _, _, _ ->
                    itemCompleted()
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            // An item whose source can't be opened is passed over like a finished one.
            mainHandler.post(itemCompleted)
        }
    }

    private fun createTextToSpeech(): TextToSpeech = TextToSpeech(context) { status ->
        speechReady = status == TextToSpeech.SUCCESS
        // This speaks the current paragraph if play() was called before the engine was ready.
        if (playing && loadedItem is TTSData) speak()
    }.apply {
        setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) {
                mainHandler.post {
                    // Only the current paragraph's utterance advances, and only while playing, so
                    // a stopped or superseded utterance never skips ahead.
                    if (!playing || utteranceId != "paragraph$paragraph") return@post
                    paragraph++
                    speak()
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                // A paragraph that fails is passed over like a finished one.
                onDone(utteranceId)
            }
        })
    }

    private fun speak() {
        // Past the last paragraph the item is complete; this also covers an item with no
        // paragraphs.
        if (paragraph >= paragraphs.size) {
            itemCompleted()
            return
        }
        // Nothing is spoken before the engine is ready, and the init callback calls speak() again.
        if (speechReady) {
            textToSpeech?.speak(paragraphs[paragraph], TextToSpeech.QUEUE_FLUSH, null, "paragraph$paragraph")
        }
    }

    /**
     * Minutes can pass 59: 3725 seconds prints "62:05".
     */
    private fun clock(seconds: Long): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
}
