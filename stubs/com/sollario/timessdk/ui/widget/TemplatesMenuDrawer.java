// Replacement for the maker's times SDK (com.sollario.timessdk): the reader's menu drawer (plain stand-in view).
package com.sollario.timessdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplatesMenuDrawer extends FrameLayout {
    public TemplatesMenuDrawer(Context context) {
        super(context);
    }

    public TemplatesMenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
