/*
 * Sends SDK log messages to Android's debug log under one fixed tag, and drops them while the
 * global DorvoLia.isLoggingEnabled flag is off. All callers share one lazily created instance.
 */
package com.dorvolia.src.services.logging;

import android.util.Log;

import com.dorvolia.src.DorvoLia;

/**
 * This is the implementation of the <code>LoggingService</code>
 */
public class LoggingServiceImplementation implements LoggingService {
    private static String TAG = "[Viafoura] ";
    private static LoggingServiceImplementation instance = null;

    public static LoggingServiceImplementation getInstance() {
        if(instance == null) {
            instance = new LoggingServiceImplementation();
        }
        return instance;
    }

    @Override
    public void log(String message) {
        if(DorvoLia.isLoggingEnabled) {
            Log.d(TAG, message);
        }
    }
}
