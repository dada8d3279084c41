// Replacement for the maker's reader SDK (com.sollario.reader_sdk): applies actions; UPDATE_SETTING stores the flag's boolean value in the user preferences.
package com.sollario.reader_sdk.component.action;

import com.sollario.reader_sdk.component.preferences.ReaderPreferences;

public class ActionManager implements IActionManager {
    @Override
    public void notify(Action action) {
        if (action.getName() == Action.ActionName.UPDATE_SETTING
                && action.getParam(Action.ActionParam.FLAG) instanceof String
                && action.getParam(Action.ActionParam.VALUE) instanceof Boolean) {
            ReaderPreferences.getUserPrefs().edit()
                    .putBoolean((String) action.getParam(Action.ActionParam.FLAG),
                            (Boolean) action.getParam(Action.ActionParam.VALUE))
                    .apply();
        }
    }
}
