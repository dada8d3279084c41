// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader's tutorial overlay (plain stand-in view).
package com.sollario.reader_sdk.component.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TutorialView extends FrameLayout {
    public TutorialView(Context context) {
        super(context);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
