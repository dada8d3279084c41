// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the tracking manager contract.
package com.sollario.reader_sdk.component.tracking;

public interface ITrackingManager {
}
