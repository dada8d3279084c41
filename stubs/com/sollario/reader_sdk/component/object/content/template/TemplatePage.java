// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a page laid out from a template.
package com.sollario.reader_sdk.component.object.content.template;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

public class TemplatePage extends BaseReaderPage {
    public TemplatePage(String editionId, int pageNum, String editionName, String title, String date, String imageUrl) {
        super(editionId, pageNum, editionName, title, date, imageUrl);
    }
}
