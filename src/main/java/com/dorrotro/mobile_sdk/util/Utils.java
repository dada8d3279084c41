/*
 * Static UI helpers: one reads the device's preferred language, and two apply color tints through
 * DrawableCompat so tinting also works on older API levels.
 */
package com.dorrotro.mobile_sdk.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.LocaleList;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class Utils {

    public static String getCurrentLanguage(){
        LocaleList list = LocaleList.getDefault();
        // The default LocaleList is in user-preference order, so entry 0 is the top locale.
        // getLanguage returns only its language code, e.g. "en" for en-GB.
        return list.get(0).getLanguage();
    }

    public static Drawable setDrawableTint(Drawable drawable, int color) {
        // Callers must use the returned drawable, because the tint is set on the wrapped instance.
        Drawable result =  DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(result, color);
        return result;
    }

    public static void setSwitchColor(SwitchCompat switchView, int color) {

        {
            // Only the thumb is tinted: checked shows the given color and every other state shows
            // white. The empty state set matches anything, so it must stay last or it would always
            // match first.
            DrawableCompat.setTintList(
                    switchView.getThumbDrawable(),
                    new ColorStateList(
                            new int[][]
                                    {
                                            new int[]{android.R.attr.state_checked},  //Checked
                                            new int[]{}                               //Any other state
                                    },
                            new int[]
                                    {
                                            color,
                                            Color.WHITE
                                    }
                    )
            );
        }

    }
}
