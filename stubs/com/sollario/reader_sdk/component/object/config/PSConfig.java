// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader configuration read from config.json.
package com.sollario.reader_sdk.component.object.config;

import org.json.JSONObject;

public class PSConfig {
    private boolean forceSinglePageMode;
    private final PSConfigGenericReader reader;

    public PSConfig(boolean forceSinglePageMode, PSConfigGenericReader reader) {
        this.forceSinglePageMode = forceSinglePageMode;
        this.reader = reader;
    }

    /** Reads {"forceSinglePageMode", "reader": {"showEditionDownloadOnRead", "settings": {...}}}. */
    public static PSConfig fromJson(JSONObject json) {
        JSONObject reader = json.optJSONObject("reader");
        if (reader == null) {
            reader = new JSONObject();
        }
        JSONObject settings = reader.optJSONObject("settings");
        if (settings == null) {
            settings = new JSONObject();
        }
        return new PSConfig(json.optBoolean("forceSinglePageMode"),
                new PSConfigGenericReader(reader.optBoolean("showEditionDownloadOnRead"),
                        new PSConfigGenericReaderSettings(settings.optBoolean("broadsheet", true),
                                settings.optInt("autoHideNavBars"), settings.optBoolean("navbarOverlayMode"))));
    }

    public boolean getForceSinglePageMode() {
        return forceSinglePageMode;
    }

    public void setForceSinglePageMode(boolean forceSinglePageMode) {
        this.forceSinglePageMode = forceSinglePageMode;
    }

    public PSConfigGenericReader getReader() {
        return reader;
    }
}
