// Replacement for the maker's reader SDK (com.sollario.reader_sdk): formatting helpers.
package com.sollario.reader_sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PSUtils {
    private PSUtils() {
    }

    public static String convertTimeStampToDate(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }
}
