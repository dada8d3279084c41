// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader's display settings.
package com.sollario.reader_sdk.component.object.config;

public class PSConfigGenericReaderSettings {
    private boolean broadsheet;
    private int autoHideNavBars;
    private boolean navbarOverlayMode;

    public PSConfigGenericReaderSettings(boolean broadsheet, int autoHideNavBars, boolean navbarOverlayMode) {
        this.broadsheet = broadsheet;
        this.autoHideNavBars = autoHideNavBars;
        this.navbarOverlayMode = navbarOverlayMode;
    }

    public boolean getBroadsheet() {
        return broadsheet;
    }

    public void setBroadsheet(boolean broadsheet) {
        this.broadsheet = broadsheet;
    }

    public int getAutoHideNavBars() {
        return autoHideNavBars;
    }

    public void setAutoHideNavBars(int autoHideNavBars) {
        this.autoHideNavBars = autoHideNavBars;
    }

    public boolean getNavbarOverlayMode() {
        return navbarOverlayMode;
    }

    public void setNavbarOverlayMode(boolean navbarOverlayMode) {
        this.navbarOverlayMode = navbarOverlayMode;
    }
}
