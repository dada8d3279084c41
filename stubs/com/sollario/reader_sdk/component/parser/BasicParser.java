// Replacement for the maker's reader SDK (com.sollario.reader_sdk): base of JSON parsers: parse() reads the input (JSON text or object) into mRootJson.
package com.sollario.reader_sdk.component.parser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasicParser<T> {
    protected JSONObject mRootJson;
    protected T mResult;

    public T parse(Object input, int position) {
        try {
            mRootJson = input instanceof JSONObject ? (JSONObject) input : new JSONObject(String.valueOf(input));
        } catch (JSONException e) {
            mRootJson = null;
        }
        return mResult;
    }
}
