// Replacement for the maker's reader UI library (com.sollario.readerui): the editions archive's per-publication settings and error reporting.
package com.sollario.readerui.component;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.component.model.PublicationModel;

public class NewsstandManager {
    public static final String TAG = "NewsstandManager";
    private final PublicationModel publication;

    public NewsstandManager(PublicationModel publication) {
        this.publication = publication;
    }

    /** Whether an edition reopens at the page last viewed. */
    public boolean getSaveEditionLastViewedPage() {
        return publication != null && Boolean.TRUE.equals(publication.getReturnToLastViewedPage());
    }

    public static void reportError(ContentException exception) {
        ReaderManager.reportError(exception);
    }
}
