package com.dorrotro.mobile_sdk.ui;

/**
 * How the consent categories are shown.
 */
public enum DisplayMode {
    DIALOG, FRAGMENT, BOTTOM_SHEET
}
