// Replacement for the maker's reader SDK (com.sollario.reader_sdk): reads the reader config from the assets, downloads files, and lists a publication's
// editions from the content server, whose base URL is the setting content_base_url.
package com.sollario.reader_sdk.component.content;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.ZipContent;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.utilities.FileManipUtils;
import com.sollario.utilities.MiscUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ContentManager implements IContentManager {
    private final Context context;
    private final String apiKey;

    public ContentManager(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }

    @Override
    public void getConfig(String name, IContentListener<PSConfig> listener) {
        PSConfig config;
        try {
            config = PSConfig.fromJson(new JSONObject(FileManipUtils.loadAssetTextAsString(context, name)));
        } catch (Exception e) {
            listener.failed(new ContentException(ContentException.Reason.PARSE, name, e));
            return;
        }
        listener.deliverContent(config);
    }

    /** The plain config names no remote resources, so there is nothing to fetch before delivering it. */
    @Override
    public void cacheConfigResources(PSConfig config, IContentListener<PSConfig> listener) {
        listener.deliverContent(config);
    }

    /**
     * Downloads on a background thread to requestedPath + SHA-1 of the URL + the URL's extension,
     * reporting progress; the delivered ZipContent names the file by that hash.
     */
    @Override
    public void getBytesFromUrl(String url, ContentOptions options, IContentProgressListener<ZipContent> listener) {
        PSThreadManager.getInstance().submit(() -> {
            String fileName = MiscUtils.toSHA1(url.getBytes(StandardCharsets.UTF_8));
            File target = new File(options.getRequestedPath() + fileName + MimeTypeMap.getFileExtensionFromUrl(url));
            try {
                HttpURLConnection connection = open(url);
                long total = connection.getContentLengthLong();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.progressUpdate(url, progress, PSEditionManager.PSDownloadState.DOWNLOADING);
                        }
                    }
                }
            } catch (ContentException e) {
                listener.failed(e);
                return;
            } catch (IOException e) {
                target.delete();
                listener.failed(new ContentException(ContentException.Reason.NETWORK, url, e));
                return;
            }
            listener.deliverContent(new ZipContent(url, fileName));
        });
    }

    /** Lists the editions of the publication options.uniqueId from the content server. */
    @Override
    public void getPublication(ContentOptions options, IContentListener<ReaderPublication> listener) {
        PSThreadManager.getInstance().submit(() -> {
            ReaderPublication publication;
            try {
                String url = Uri.parse(baseUrl()).buildUpon().appendPath("reader").appendPath("publications")
                        .appendPath(options.getUniqueId()).appendQueryParameter("apikey", apiKey).build().toString();
                HttpURLConnection connection = open(url);
                try (InputStream in = connection.getInputStream()) {
                    publication = ReaderPublication.fromJson(new JSONObject(new String(FileManipUtils.readAll(in), StandardCharsets.UTF_8)));
                }
            } catch (ContentException e) {
                listener.failed(e);
                return;
            } catch (Exception e) {
                listener.failed(new ContentException(ContentException.Reason.NETWORK, options.getUniqueId(), e));
                return;
            }
            listener.deliverContent(publication);
        });
    }

    /** The same setting as the SDK's SollaRioApi: the preference, else the string resource. */
    private String baseUrl() throws ContentException {
        String url = context.getSharedPreferences("sollario_api", Context.MODE_PRIVATE).getString("content_base_url", null);
        if (url != null) {
            return url;
        }
        int id = context.getResources().getIdentifier("content_base_url", "string", context.getPackageName());
        if (id == 0) {
            throw new ContentException(ContentException.Reason.EXCEPTION, "content_base_url is not set");
        }
        return context.getString(id);
    }

    private static HttpURLConnection open(String url) throws IOException, ContentException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new ContentException(code == 404 ? ContentException.Reason.NOT_FOUND : ContentException.Reason.NETWORK,
                    url + " answered " + code);
        }
        return connection;
    }

    // The reader stand-in renders no edition: it downloads none and bookmarks pages only through
    // addBookmark. Both lists last as long as the content manager.
    private final List<PageCollection> downloadedEditions = new ArrayList<>();
    private final List<BaseReaderPage> bookmarkedPages = new ArrayList<>();

    @Override
    public synchronized List<PageCollection> getDownloadedEditions() {
        return new ArrayList<>(downloadedEditions);
    }

    @Override
    public synchronized void deleteEdition(PageCollection edition) {
        downloadedEditions.remove(edition);
    }

    @Override
    public synchronized List<BaseReaderPage> getBookmarkedPages() {
        return new ArrayList<>(bookmarkedPages);
    }

    @Override
    public synchronized void addBookmark(BaseReaderPage page) {
        if (!bookmarkedPages.contains(page)) bookmarkedPages.add(page);
    }

    @Override
    public synchronized void removeBookmark(BaseReaderPage page) {
        bookmarkedPages.remove(page);
    }
}
