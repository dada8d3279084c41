// Replacement for the maker's times SDK (com.sollario.timessdk): the SDK's reader config manager.
package com.sollario.timessdk.sdk.manager;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.config.ConfigManager;

public class SdkConfigManager extends ConfigManager {
    public SdkConfigManager(IReaderManager readerManager) {
    }
}
