package com.dorrotro.mobile_sdk.ui.common;

/**
 * Called when the data privacy link is tapped.
 */
public interface OnDataPrivacyByDorrotroClickListener {
    void onClick();
}
