// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a publication with its editions, newest first, read from the content server's JSON.
package com.sollario.reader_sdk.component.object.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReaderPublication {
    private final String id;
    private final String name;
    private final List<ReaderEdition> editions;

    public ReaderPublication(String id, String name, List<ReaderEdition> editions) {
        this.id = id;
        this.name = name;
        this.editions = editions;
    }

    /** Reads {"id", "name", "editions": [{"id", "name", "date", "cover"}]}. */
    public static ReaderPublication fromJson(JSONObject json) throws JSONException {
        List<ReaderEdition> editions = new ArrayList<>();
        JSONArray array = json.getJSONArray("editions");
        for (int i = 0; i < array.length(); i++) {
            editions.add(ReaderEdition.fromJson(array.getJSONObject(i)));
        }
        return new ReaderPublication(json.getString("id"), json.optString("name"), editions);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ReaderEdition> getEditions() {
        return editions;
    }
}
