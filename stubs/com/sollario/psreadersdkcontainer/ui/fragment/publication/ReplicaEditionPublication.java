// Replacement for the maker's reader container library (com.sollario.psreadersdkcontainer): a replica publication's page: holds the fragment that lists its editions.
package com.sollario.psreadersdkcontainer.ui.fragment.publication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollario.readerui.fragment.BasePublicationFragment;

public class ReplicaEditionPublication extends BasePublicationFragment {
    protected BasePublicationFragment createPublicationFragment() {
        ReplicaPublicationFragment fragment = new ReplicaPublicationFragment();
        fragment.setArchiveDateAsEditionName(archiveDateAsEditionName);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(View.generateViewId());
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            BasePublicationFragment fragment = createPublicationFragment();
            fragment.setPublicationModel(mPublicationModel);
            getChildFragmentManager().beginTransaction().add(view.getId(), fragment).commit();
        }
    }
}
