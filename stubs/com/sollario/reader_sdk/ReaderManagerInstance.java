// Replacement for the maker's reader SDK (com.sollario.reader_sdk): holds the process's reader manager.
package com.sollario.reader_sdk;

import android.app.Application;

import com.sollario.reader_sdk.component.listener.Listeners;

public final class ReaderManagerInstance {
    private static volatile IReaderManager instance;

    private ReaderManagerInstance() {
    }

    public static IReaderManager getInstance() {
        return instance;
    }

    public static void setInstance(IReaderManager readerManager) {
        instance = readerManager;
    }

    /** Alive: this process has an initialised reader manager for the application. */
    public static void checkReaderManagerAlive(Application application, Listeners.SimpleResult<Boolean> result) {
        IReaderManager manager = instance;
        result.result(manager != null && manager.isInitialized() && manager.getApplicationContext() == application);
    }
}
