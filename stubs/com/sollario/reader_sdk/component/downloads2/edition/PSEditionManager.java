// Replacement for the maker's reader SDK (com.sollario.reader_sdk): edition download states.
package com.sollario.reader_sdk.component.downloads2.edition;

public final class PSEditionManager {
    private PSEditionManager() {
    }

    public enum PSDownloadState { DOWNLOADING, COMPLETE, FAILED }
}
