// Replacement for the maker's reader container library (com.sollario.psreadersdkcontainer): the editions archive: one tab per publication in a pager; mReadyListener runs once the
// pager is set up, and setting publicationsList fills it.
package com.sollario.psreadersdkcontainer.ui.fragment.tab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication;
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.readerui.component.adapter.PublicationPagerAdapter;
import com.sollario.readerui.component.model.PublicationModel;
import com.sollario.readerui.fragment.BasePublicationFragment;
import com.sollario.readerui.fragment.MultiPublicationFragment;
import com.sollario.utilities.ColourUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EditionTabArchive extends MultiPublicationFragment {
    protected final Typeface tabTypeface;
    protected final Typeface selectedTypeface;
    protected final Typeface secondaryTypeface;
    protected final Typeface secondarySelectedTypeface;
    public String mApiKey;
    public String brandColour = "#000000";
    public String tabContainerColour = "#ffffff";
    public String tabTextColour = "#000000";
    public String inactiveTabTextColour = "#000000";
    public boolean archiveDateAsEditionName;
    public boolean useSecondaryFont;
    public Function0<Unit> mReadyListener;
    private PublicationPagerAdapter adapter;

    public EditionTabArchive(Typeface tabTypeface, Typeface selectedTypeface, Typeface secondaryTypeface,
                             Typeface secondarySelectedTypeface) {
        this.tabTypeface = tabTypeface;
        this.selectedTypeface = selectedTypeface;
        this.secondaryTypeface = secondaryTypeface;
        this.secondarySelectedTypeface = secondarySelectedTypeface;
    }

    /** Feed publications open as a feed edition list, the others as replica editions. */
    protected PublicationPagerAdapter createAdapter() {
        return new PublicationPagerAdapter(getChildFragmentManager()) {
            @Override
            protected Fragment createFragment(PublicationModel publication) {
                BasePublicationFragment fragment = "feed".equals(publication.getMediaType())
                        ? new FeedEditionPublication() : new ReplicaEditionPublication();
                fragment.setPublicationModel(publication);
                fragment.setArchiveDateAsEditionName(archiveDateAsEditionName);
                return fragment;
            }
        };
    }

    protected void onViewPageSelected(int position) {
    }

    /** Tracking values of the publication on the page: %PUBLICATION_NAME% and %PUBLICATION_ID%. */
    public HashMap<String, String> getTrackingParams(int position) {
        HashMap<String, String> params = new HashMap<>();
        if (adapter != null && position < adapter.getCount()) {
            params.put("%PUBLICATION_NAME%", adapter.getPublication(position).getName());
            params.put("%PUBLICATION_ID%", adapter.getPublication(position).getId());
        }
        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        PagerTabStrip strip = new PagerTabStrip(inflater.getContext());
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.isDecor = true;
        // in dark mode the strip shows the app's background and light text
        boolean dark = ReaderManagerInstance.getInstance().isDarkMode();
        strip.setBackgroundColor(dark ? Color.TRANSPARENT : ColourUtils.convertRgbToColour(tabContainerColour));
        strip.setTextColor(dark ? Color.WHITE : ColourUtils.convertRgbToColour(tabTextColour));
        strip.setTabIndicatorColor(ColourUtils.convertRgbToColour(brandColour));
        pager.addView(strip, params);
        return pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = createAdapter();
        ViewPager pager = (ViewPager) view;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onViewPageSelected(position);
            }
        });
        onPublicationsChanged();
        if (mReadyListener != null) {
            mReadyListener.invoke();
        }
    }

    @Override
    protected void onPublicationsChanged() {
        if (adapter != null && getPublicationsList() != null) {
            adapter.setPublications(getPublicationsList());
        }
    }
}
