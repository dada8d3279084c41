// Replacement for the maker's utilities library (com.sollario.utilities): colour parsing.
package com.sollario.utilities;

import android.graphics.Color;

public final class ColourUtils {
    private ColourUtils() {
    }

    /**
     * Parses "r,g,b", "#rrggbb", "#aarrggbb", "rrggbb" or "rgb(r, g, b)". Null or unreadable text gives black.
     */
    public static int convertRgbToColour(String value) {
        if (value == null) {
            return Color.BLACK;
        }
        String text = value.trim();
        try {
            if (text.contains(",")) {
                String[] parts = text.replaceAll("[^0-9,]", "").split(",");
                return Color.rgb(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
            return Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
