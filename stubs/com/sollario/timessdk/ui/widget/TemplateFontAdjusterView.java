// Replacement for the maker's times SDK (com.sollario.timessdk): the reader's font size control (plain stand-in view).
package com.sollario.timessdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateFontAdjusterView extends FrameLayout {
    public TemplateFontAdjusterView(Context context) {
        super(context);
    }

    public TemplateFontAdjusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
