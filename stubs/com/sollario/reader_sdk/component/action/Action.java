// Replacement for the maker's reader SDK (com.sollario.reader_sdk): an action sent to the action manager.
package com.sollario.reader_sdk.component.action;

import java.util.HashMap;
import java.util.Map;

public class Action {
    public enum ActionName { UPDATE_SETTING }

    public enum ActionParam { FLAG, VALUE }

    private final ActionName name;
    private final String source;
    private final Map<ActionParam, Object> params = new HashMap<>();

    public Action(ActionName name, String source) {
        this.name = name;
        this.source = source;
    }

    public Action addParam(ActionParam key, Object value) {
        params.put(key, value);
        return this;
    }

    public ActionName getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public Object getParam(ActionParam key) {
        return params.get(key);
    }
}
