// Replacement for the maker's reader UI library (com.sollario.readerui): a fragment that shows one publication: loads its editions from the content manager
// (at most numberOfEditions), checks access before one is opened, and tells when that is refused or a download is kept to wifi.
package com.sollario.readerui.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.readerui.R;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.component.model.PublicationModel;
import com.sollario.readerui.widget.PSTitledContentRecycler;

import java.util.List;

public class BasePublicationFragment extends NewsstandFragment {
    protected PublicationModel mPublicationModel;
    protected NewsstandManager mNewsstandManager;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected int archiveItemLayout = R.layout.ps_item_archive;
    protected int archiveLoadingItemLayout = R.layout.ps_item_archive;
    protected int archiveItemZeroLayout = R.layout.ps_item_archivezero_noshadow;
    protected int archiveLoadingItemZeroLayout = R.layout.ps_item_archivezero_noshadow;
    protected boolean archiveDateAsEditionName;

    public void setPublicationModel(PublicationModel publication) {
        mPublicationModel = publication;
        mNewsstandManager = new NewsstandManager(publication);
    }

    public void setArchiveDateAsEditionName(boolean archiveDateAsEditionName) {
        this.archiveDateAsEditionName = archiveDateAsEditionName;
    }

    protected void addItemDecorationToArchive(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    /** Wires the view's refresh layout to refresh and returns its archive list, decorated. */
    protected RecyclerView setUpArchive(View view, SwipeRefreshLayout.OnRefreshListener refresh) {
        mSwipeRefreshLayout = view.findViewById(R.id.ps_newsstand_swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(refresh);
        RecyclerView list = ((PSTitledContentRecycler) view.findViewById(R.id.ps_newsstand_archiveContainer)).getRecyclerView();
        addItemDecorationToArchive(list);
        return list;
    }

    /** Delivers the publication's editions on the main thread; a failure is reported and gives none. */
    protected void loadEditions(Listeners.SimpleResult<List<ReaderEdition>> result) {
        IReaderManager reader = ReaderManagerInstance.getInstance();
        if (reader == null || mPublicationModel == null) {
            return;
        }
        ContentOptions options = new ContentOptions();
        options.setUniqueId(mPublicationModel.getId());
        reader.getContentManager().getPublication(options, new IContentManager.IContentListener<ReaderPublication>() {
            @Override
            public void deliverContent(ReaderPublication content) {
                List<ReaderEdition> editions = content.getEditions();
                int limit = Math.min(editions.size(), mPublicationModel.getNumberOfEditions());
                PSThreadManager.getInstance().submitOnUiThread(() -> result.result(editions.subList(0, limit)));
            }

            @Override
            public void failed(ContentException ex) {
                NewsstandManager.reportError(ex);
                PSThreadManager.getInstance().submitOnUiThread(() -> result.result(java.util.Collections.emptyList()));
            }
        });
    }

    protected boolean hasAccess(String editionId) {
        IReaderManager reader = ReaderManagerInstance.getInstance();
        ISecurityManager security = reader == null ? null : reader.getSecurityManager();
        return security != null && security.hasAccess("Reader", false, editionId,
                mPublicationModel == null ? null : mPublicationModel.getId());
    }

    public void showDownloadBlocked() {
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.ps_download_blocked, Toast.LENGTH_LONG).show();
        }
    }

    /** Tells that the edition is for subscribers. */
    protected void showNoAccess() {
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.ps_edition_no_access, Toast.LENGTH_LONG).show();
        }
    }
}
