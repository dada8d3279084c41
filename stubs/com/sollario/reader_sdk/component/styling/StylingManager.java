// Replacement for the maker's reader SDK (com.sollario.reader_sdk): keeps the reader's named colours and the styles that point at them.
package com.sollario.reader_sdk.component.styling;

import java.util.HashMap;
import java.util.Map;

public class StylingManager {
    private final Map<String, PSColor> colors = new HashMap<>();
    private final Map<String, String> styleColors = new HashMap<>();
    private final Map<String, Integer> styleDefaults = new HashMap<>();

    public void addColor(PSColor color) {
        colors.put(color.getName(), color);
    }

    /** A style that takes the named colour, or the default when that colour isn't registered. */
    public void addColorStyle(String style, int defaultColor, String colorName) {
        styleDefaults.put(style, defaultColor);
        styleColors.put(style, colorName);
    }

    public Integer getStyleColor(String style, boolean dark) {
        PSColor color = colors.get(styleColors.get(style));
        return color != null ? Integer.valueOf(color.getColor(dark)) : styleDefaults.get(style);
    }
}
