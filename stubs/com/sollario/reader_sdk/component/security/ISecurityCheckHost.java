// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the screen that runs a security check.
package com.sollario.reader_sdk.component.security;

public interface ISecurityCheckHost {
    void initiateSecurityCheck(ISecurityCheckListener listener);

    void setupSecurityCheckListener(ISecurityCheckListener listener, boolean enable);
}
