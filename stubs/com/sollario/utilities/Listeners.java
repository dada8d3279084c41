// Replacement for the maker's utilities library (com.sollario.utilities): callback types.
package com.sollario.utilities;

public final class Listeners {
    private Listeners() {
    }

    public interface CompleteFailedListener {
        void complete();

        void failed();
    }
}
