// Replacement for the maker's reader SDK (com.sollario.reader_sdk): constants.
package com.sollario.reader_sdk.util;

public final class Consts {
    private Consts() {
    }

    public enum ThemeMode { LIGHT, DARK, SYSTEM }
}
