// Replacement for the maker's reader SDK (com.sollario.reader_sdk): callback types.
package com.sollario.reader_sdk.component.listener;

public final class Listeners {
    private Listeners() {
    }

    public interface SimpleResult<T> {
        void result(T value);
    }
}
