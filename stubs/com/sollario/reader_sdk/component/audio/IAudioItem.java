// Replacement for the maker's reader SDK (com.sollario.reader_sdk): an item the audio player plays.
package com.sollario.reader_sdk.component.audio;

public interface IAudioItem {
    String getTitle();

    String getType();

    long getDuration();
}
