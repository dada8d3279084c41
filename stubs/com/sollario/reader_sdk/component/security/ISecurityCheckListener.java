// Replacement for the maker's reader SDK (com.sollario.reader_sdk): result of a security check.
package com.sollario.reader_sdk.component.security;

public interface ISecurityCheckListener {
    void error();

    void complete();

    /** A check that passed completes. */
    default void success() {
        complete();
    }
}
