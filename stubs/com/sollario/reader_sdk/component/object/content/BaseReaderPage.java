// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a page of an edition.
package com.sollario.reader_sdk.component.object.content;

public class BaseReaderPage {
    private final String editionId;
    private final int pageNum;
    private final String editionName;
    private final String title;
    private final String date;
    private final String imageUrl;

    public BaseReaderPage(String editionId, int pageNum, String editionName, String title, String date, String imageUrl) {
        this.editionId = editionId;
        this.pageNum = pageNum;
        this.editionName = editionName;
        this.title = title;
        this.date = date;
        this.imageUrl = imageUrl;
    }

    public String getEditionId() {
        return editionId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getEditionName() {
        return editionName;
    }

    public String getTitle() {
        return title;
    }

    /** The edition's day, yyyy-MM-dd. */
    public String getDate() {
        return date;
    }

    /** The page picture; a {width} in it is replaced by the width asked for. */
    public String getImageUrl() {
        return imageUrl;
    }
}
