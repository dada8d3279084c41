// Replacement for the maker's times SDK (com.sollario.timessdk): the reader's menu (plain stand-in view).
package com.sollario.timessdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateMenuView extends FrameLayout {
    public TemplateMenuView(Context context) {
        super(context);
    }

    public TemplateMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
