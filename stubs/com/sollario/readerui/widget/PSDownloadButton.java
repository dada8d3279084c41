// Replacement for the maker's reader UI library (com.sollario.readerui): the download button of an archive item (plain stand-in view).
package com.sollario.readerui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PSDownloadButton extends FrameLayout {
    public PSDownloadButton(Context context) {
        super(context);
    }

    public PSDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
