// Replacement for the maker's reader SDK (com.sollario.reader_sdk): text to be read aloud; the player sets its duration once known.
package com.sollario.reader_sdk.component.text_to_speech;

import com.sollario.reader_sdk.component.audio.IAudioItem;

public class TTSData implements IAudioItem {
    private final String id;
    private final String text;
    private final String title;
    private float duration;

    public TTSData(String id, String text, String title) {
        this.id = id;
        this.text = text;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return "audio_tts";
    }

    @Override
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
