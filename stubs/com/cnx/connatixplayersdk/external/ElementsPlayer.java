// Stand-in for the Connatix player SDK (com.cnx.connatixplayersdk, not served here): the player view. It plays nothing, so its position stays 0.
package com.cnx.connatixplayersdk.external;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ElementsPlayer extends FrameLayout {
    public ElementsPlayer(Context context) {
        super(context);
    }

    public ElementsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getVideoCurrentPosition(GetVideoCurrentPositionListener listener) {
        listener.onPosition(0L);
    }
}
