// Replacement for the maker's reader SDK (com.sollario.reader_sdk): one edition of a publication, as the content server lists it.
package com.sollario.reader_sdk.component.object.content;

import com.sollario.reader_sdk.component.listener.IBrowsable;

import org.json.JSONObject;

public class ReaderEdition implements IBrowsable {
    private final String id;
    private final String name;
    private final String date;
    private final String coverUrl;

    public ReaderEdition(String id, String name, String date, String coverUrl) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.coverUrl = coverUrl;
    }

    static ReaderEdition fromJson(JSONObject json) {
        return new ReaderEdition(json.optString("id"), json.optString("name"), json.optString("date"),
                json.optString("cover", null));
    }

    @Override
    public String getId() {
        return id;
    }

    public String getEditionGuid() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
