// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader's menu button (plain stand-in view).
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PSMenuFAB extends FrameLayout {
    public PSMenuFAB(Context context) {
        super(context);
    }

    public PSMenuFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
