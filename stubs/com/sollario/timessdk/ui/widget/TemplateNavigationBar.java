// Replacement for the maker's times SDK (com.sollario.timessdk): the reader's navigation bar (plain stand-in view).
package com.sollario.timessdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateNavigationBar extends FrameLayout {
    public TemplateNavigationBar(Context context) {
        super(context);
    }

    public TemplateNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
