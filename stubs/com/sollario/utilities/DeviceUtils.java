// Replacement for the maker's utilities library (com.sollario.utilities): device helpers.
package com.sollario.utilities;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A phone is a device whose smallest screen width is under 600dp. */
    public static boolean isPhone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static float getScreenDensityScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
