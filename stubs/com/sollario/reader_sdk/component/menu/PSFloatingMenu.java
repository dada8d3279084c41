// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader's floating menu (plain stand-in view).
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PSFloatingMenu extends FrameLayout {
    public PSFloatingMenu(Context context) {
        super(context);
    }

    public PSFloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
