// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader part of the reader configuration.
package com.sollario.reader_sdk.component.object.config;

public class PSConfigGenericReader {
    private boolean showEditionDownloadOnRead;
    private final PSConfigGenericReaderSettings settings;

    public PSConfigGenericReader(boolean showEditionDownloadOnRead, PSConfigGenericReaderSettings settings) {
        this.showEditionDownloadOnRead = showEditionDownloadOnRead;
        this.settings = settings;
    }

    public boolean getShowEditionDownloadOnRead() {
        return showEditionDownloadOnRead;
    }

    public void setShowEditionDownloadOnRead(boolean showEditionDownloadOnRead) {
        this.showEditionDownloadOnRead = showEditionDownloadOnRead;
    }

    public PSConfigGenericReaderSettings getSettings() {
        return settings;
    }
}
