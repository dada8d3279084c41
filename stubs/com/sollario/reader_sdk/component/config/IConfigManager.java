// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader configuration and display settings.
package com.sollario.reader_sdk.component.config;

import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.util.Consts;

public interface IConfigManager {
    void setConfig(PSConfig config);

    PSConfig getConfig();

    void setAdvert(Object advert);

    Object getAdvert();

    void setReaderTranslations(Object translations);

    Object getReaderTranslations();

    void disableNativeShare(boolean disabled);

    boolean isNativeShareDisabled();

    Consts.ThemeMode getThemeMode();

    void setThemeMode(Consts.ThemeMode mode);
}
