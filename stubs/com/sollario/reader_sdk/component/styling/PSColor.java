// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a named colour with an optional dark-mode variant.
package com.sollario.reader_sdk.component.styling;

public class PSColor {
    private final String name;
    private final int color;
    private final Integer darkColor;

    PSColor(String name, int color, Integer darkColor) {
        this.name = name;
        this.color = color;
        this.darkColor = darkColor;
    }

    public String getName() {
        return name;
    }

    public int getColor(boolean dark) {
        return dark && darkColor != null ? darkColor : color;
    }

    public static class PSColorBuilder {
        private final String name;
        private final int color;
        private Integer darkColor;

        public PSColorBuilder(String name, int color) {
            this.name = name;
            this.color = color;
        }

        public PSColorBuilder addDarkStyle(int darkColor) {
            this.darkColor = darkColor;
            return this;
        }

        public PSColor build() {
            return new PSColor(name, color, darkColor);
        }
    }
}
