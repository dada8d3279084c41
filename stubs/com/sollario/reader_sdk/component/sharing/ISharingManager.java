// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the sharing manager contract.
package com.sollario.reader_sdk.component.sharing;

public interface ISharingManager {
    void enableUrlMasking(boolean enabled);

    void setUrlMask(String mask);
}
