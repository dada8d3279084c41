// Replacement for the maker's reader container library (com.sollario.psreadersdkcontainer): a feed publication's editions: a refreshable list; an edition opens in the published
// edition reader when the user has access, otherwise the subscribers notice shows.
package com.sollario.psreadersdkcontainer.ui.fragment.publication;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.psreadersdkcontainer.R;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.readerui.component.adapter.BasicContentAdapter;
import com.sollario.readerui.fragment.BasePublicationFragment;
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity;

import java.util.ArrayList;

public class FeedEditionPublication extends BasePublicationFragment {
    protected BasicContentAdapter<IBrowsable> mArchiveAdapter;

    protected Class<? extends PublishedEditionReaderActivity> getPublishedEditionActivity() {
        return PublishedEditionReaderActivity.class;
    }

    protected BasicContentAdapter<IBrowsable> createAdapter() {
        return new BasicContentAdapter<>(archiveItemLayout, archiveLoadingItemLayout, archiveItemZeroLayout,
                archiveLoadingItemZeroLayout, v -> handleLoadEdition(mArchiveAdapter.getItems()
                .get((Integer) v.getTag(R.id.tag_metaPosition))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ps_fragment_feededitionpublication, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = setUpArchive(view, this::handleSwipeRefresh);
        mArchiveAdapter = createAdapter();
        list.setAdapter(mArchiveAdapter);
        handleSwipeRefresh();
    }

    public void handleSwipeRefresh() {
        loadEditions(editions -> {
            mArchiveAdapter.setItems(new ArrayList<>(editions));
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    public void handleLoadEdition(IBrowsable edition) {
        if (edition == null || getActivity() == null) {
            return;
        }
        if (!hasAccess(edition.getId())) {
            showNoAccess();
            return;
        }
        startActivity(new Intent(getActivity(), getPublishedEditionActivity()).putExtra("editionId", edition.getId()));
    }
}
