// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the auto-delete setting of downloaded editions, read from the user preferences
// (autoCleanerSelectionTimestamp: when it was chosen, autoCleanerInterval: days, autoCleanerEnabled).
package com.sollario.reader_sdk.component.autocleaner;

import com.sollario.reader_sdk.component.preferences.ReaderPreferences;

public class AutoCleaner {
    public long getSelectionTimestamp() {
        return ReaderPreferences.getUserPrefs().getLong("autoCleanerSelectionTimestamp", 0L);
    }

    public int getSelectedInterval() {
        return ReaderPreferences.getUserPrefs().getInt("autoCleanerInterval", 0);
    }

    public boolean isEnabled() {
        return ReaderPreferences.getUserPrefs().getBoolean("autoCleanerEnabled", false);
    }
}
