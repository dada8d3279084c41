// Replacement for the maker's times SDK (com.sollario.timessdk): the consent manager: tells its listener the user's consent decision.
package com.sollario.timessdk.sdk.manager;

import android.app.Activity;

import com.sollario.reader_sdk.IReaderManager;

public class ConsentManager {
    public interface ConsentListener {
        void onConsentChanged(boolean granted);
    }

    protected final IReaderManager readerManager;
    protected ConsentListener listener;

    public ConsentManager(IReaderManager readerManager) {
        this.readerManager = readerManager;
    }

    public void setContentListener(ConsentListener listener) {
        this.listener = listener;
    }

    /** Asks for consent where needed; this base has no banner of its own. */
    public void showConsentBanner(Activity activity) {
    }
}
