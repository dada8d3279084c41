// Replacement for the maker's reader SDK (com.sollario.reader_sdk): an item shown in an archive list.
package com.sollario.reader_sdk.component.listener;

public interface IBrowsable {
    String getId();

    String getName();
}
