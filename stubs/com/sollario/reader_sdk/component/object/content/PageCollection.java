// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the pages of a downloaded edition.
package com.sollario.reader_sdk.component.object.content;

public class PageCollection extends ReaderEdition {
    public PageCollection(String editionGuid, String name, String date, String coverUrl) {
        super(editionGuid, name, date, coverUrl);
    }
}
