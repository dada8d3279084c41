// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the content manager contract and its callbacks.
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.ZipContent;

public interface IContentManager {
    interface IContentListener<T> {
        void deliverContent(T content);

        void failed(ContentException ex);
    }

    interface IContentProgressListener<T> extends IContentListener<T> {
        void progressUpdate(String rawUrl, int progress, PSEditionManager.PSDownloadState state);
    }

    void getConfig(String name, IContentListener<PSConfig> listener);

    void cacheConfigResources(PSConfig config, IContentListener<PSConfig> listener);

    void getBytesFromUrl(String url, ContentOptions options, IContentProgressListener<ZipContent> listener);

    void getPublication(ContentOptions options, IContentListener<ReaderPublication> listener);

    /** The editions kept on the device. */
    List<PageCollection> getDownloadedEditions();

    void deleteEdition(PageCollection edition);

    /** The bookmarked pages, in the order they were bookmarked. */
    List<BaseReaderPage> getBookmarkedPages();

    void addBookmark(BaseReaderPage page);

    void removeBookmark(BaseReaderPage page);
}
