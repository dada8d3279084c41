// Replacement for the maker's reader SDK (com.sollario.reader_sdk): turns article HTML into the plain text that is read aloud.
package com.sollario.reader_sdk.component.text_to_speech;

import android.text.Html;

public final class TTSDataParser {
    private TTSDataParser() {
    }

    public static String parseBodyContentAsText(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replace('\uFFFC', ' ').trim();
    }
}
