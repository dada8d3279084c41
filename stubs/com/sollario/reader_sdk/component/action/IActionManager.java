// Replacement for the maker's reader SDK (com.sollario.reader_sdk): receives actions.
package com.sollario.reader_sdk.component.action;

public interface IActionManager {
    void notify(Action action);
}
