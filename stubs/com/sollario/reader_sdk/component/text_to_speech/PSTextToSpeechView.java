// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the read-aloud controls (plain stand-in view).
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PSTextToSpeechView extends FrameLayout {
    public PSTextToSpeechView(Context context) {
        super(context);
    }

    public PSTextToSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
