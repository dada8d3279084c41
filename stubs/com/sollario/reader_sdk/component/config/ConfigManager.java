// Replacement for the maker's reader SDK (com.sollario.reader_sdk): keeps the configuration and settings it is given and returns them.
package com.sollario.reader_sdk.component.config;

import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.util.Consts;

public class ConfigManager implements IConfigManager {
    private PSConfig config;
    private Object advert;
    private Object readerTranslations;
    private boolean nativeShareDisabled;
    private Consts.ThemeMode themeMode = Consts.ThemeMode.SYSTEM;

    @Override
    public void setConfig(PSConfig config) {
        this.config = config;
    }

    @Override
    public PSConfig getConfig() {
        return config;
    }

    @Override
    public void setAdvert(Object advert) {
        this.advert = advert;
    }

    @Override
    public Object getAdvert() {
        return advert;
    }

    @Override
    public void setReaderTranslations(Object translations) {
        readerTranslations = translations;
    }

    @Override
    public Object getReaderTranslations() {
        return readerTranslations;
    }

    @Override
    public void disableNativeShare(boolean disabled) {
        nativeShareDisabled = disabled;
    }

    @Override
    public boolean isNativeShareDisabled() {
        return nativeShareDisabled;
    }

    @Override
    public Consts.ThemeMode getThemeMode() {
        return themeMode;
    }

    @Override
    public void setThemeMode(Consts.ThemeMode mode) {
        themeMode = mode;
    }
}
