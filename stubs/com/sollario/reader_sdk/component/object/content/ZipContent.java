// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a file downloaded by the content manager.
package com.sollario.reader_sdk.component.object.content;

public class ZipContent {
    private final String url;
    private final String fileName;

    public ZipContent(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
