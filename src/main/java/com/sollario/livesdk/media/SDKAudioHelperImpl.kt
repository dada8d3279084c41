package com.sollario.livesdk.media

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sollario.reader_sdk.component.audio.IAudioItem

/**
 * The SDK's audio queue and player. The first item of the queue plays; when it ends it leaves the
 * queue and the next one starts. Calls come on the main thread.
 */
class SDKAudioHelperImpl(private val context: Context) : SDKAudioHelper {
    private val playing = MutableLiveData(false)

    /** True once the last item of the queue has played to its end. */
    val _audiCompleted = MutableLiveData(false)

    private val queue = mutableListOf<IAudioItem>()

    private val controller = AudioController(context, queue, { playing.value = it }, { itemCompleted() })

    override fun isAudioPlaying(): LiveData<Boolean> = playing

    override fun play() {
        _audiCompleted.value = false
        controller.play()
    }

    override fun pause() {
        controller.pause()
    }

    override fun stop() {
        controller.reset()
    }

    override fun reset() {
        controller.reset()
    }

    override fun skip(count: Int) {
        repeat(count) { if (queue.isNotEmpty()) queue.removeAt(0) }
        controller.reset()
        if (queue.isNotEmpty()) play()
    }

    override fun removeListener() {
        // The screens observe the helper's LiveData; no listener is held here.
    }

    override fun getAudioController(item: IAudioItem?): AudioController = controller

    override fun getQueue(): MutableList<IAudioItem> = queue

    override fun addItemToQueue(index: Int, item: IAudioItem) {
        queue.add(index.coerceIn(0, queue.size), item)
    }

    override fun getItemCount(): Int = queue.size

    override fun getCurrentItem(): IAudioItem? = queue.firstOrNull()

    private fun itemCompleted() {
        if (queue.isNotEmpty()) queue.removeAt(0)
        controller.reset()
        if (queue.isEmpty()) _audiCompleted.value = true else controller.play()
    }
}
