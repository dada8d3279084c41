package com.sollario.livesdk.media;

import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.audio.IAudioItem;

import java.util.List;

/**
 * Plays the SDK's audio (article audio, read-aloud articles, podcast episodes) as a queue whose
 * first item is the one playing. Java, because callers use both getQueue() and .queue.
 */
public interface SDKAudioHelper {
    LiveData<Boolean> isAudioPlaying();

    void play();

    void pause();

    void stop();

    void reset();

    /** Drops the current item and the next count - 1, then plays the item that is then first. */
    void skip(int count);

    void removeListener();

    /** The controller that plays the item (the current item when null). */
    AudioController getAudioController(IAudioItem item);

    default AudioController getAudioController() {
        return getAudioController(null);
    }

    List<IAudioItem> getQueue();

    void addItemToQueue(int index, IAudioItem item);

    int getItemCount();

    IAudioItem getCurrentItem();
}
