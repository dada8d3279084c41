// Replacement for the maker's times SDK (com.sollario.timessdk): holds the process's SDK manager.
package com.sollario.timessdk;

import com.sollario.timessdk.sdk.SdkManager;

public final class SdkManagerInstance {
    /** The same value as getInstance(), for callers that read it as a field. */
    public static volatile SdkManager instance;

    private SdkManagerInstance() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static void init(SdkManager sdkManager) {
        instance = sdkManager;
    }
}
