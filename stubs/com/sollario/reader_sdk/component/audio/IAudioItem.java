// Replacement for the maker's reader SDK (com.sollario.reader_sdk): an item the audio player plays.
package com.sollario.reader_sdk.component.audio;

public interface IAudioItem {
    String getTitle();

    String getType();

    float getDuration();

    /** The section or show the item belongs to, shown above its title in the queue. */
    default String getGenre() {
        return null;
    }

    default String getImage() {
        return null;
    }
}
