// Replacement for the maker's reader container library (com.sollario.psreadersdkcontainer): a replica publication's editions: a refreshable list that a date picker limits to the
// editions up to the chosen date; an edition opens in the reader, at its saved page, when the user has access.
package com.sollario.psreadersdkcontainer.ui.fragment.publication;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.psreadersdkcontainer.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.misc.DatePickerSetting;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.readerui.component.adapter.BasicContentAdapter;
import com.sollario.readerui.fragment.BasePublicationFragment;
import com.sollario.readerui.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReplicaPublicationFragment extends BasePublicationFragment {
    protected BasicContentAdapter<ReaderEdition> mArchiveAdapter;

    protected BasicContentAdapter<ReaderEdition> createAdapter() {
        return new BasicContentAdapter<>(archiveItemLayout, archiveLoadingItemLayout, archiveItemZeroLayout,
                archiveLoadingItemZeroLayout, v -> handleLoadEdition(mArchiveAdapter.getItems()
                .get((Integer) v.getTag(R.id.tag_metaPosition))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ps_fragment_replicaeditionpublication, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = setUpArchive(view, this::handleSwipeRefresh);
        mArchiveAdapter = createAdapter();
        list.setAdapter(mArchiveAdapter);
        showEditions();
    }

    /** Clears the chosen date and lists every edition again. */
    public void handleSwipeRefresh() {
        ReaderManagerInstance.getInstance().getPreferenceManager().setDatePickerValue(mPublicationModel.getId(), new DatePickerSetting());
        showEditions();
    }

    /** Lists the editions dated up to the stored date, or all when none is stored. */
    private void showEditions() {
        DatePickerSetting chosen = ReaderManagerInstance.getInstance().getPreferenceManager()
                .getDatePickerValue(mPublicationModel.getId());
        String until = chosen == null || chosen.getDateTimestamp() == 0 ? null
                : DateUtils.INSTANCE.convertMillisToDate(chosen.getDateTimestamp(), "yyyy-MM-dd");
        loadEditions(editions -> {
            List<ReaderEdition> shown = new ArrayList<>();
            for (ReaderEdition edition : editions) {
                if (until == null || edition.getDate().compareTo(until) <= 0) shown.add(edition);
            }
            mArchiveAdapter.setDateLabel(until == null ? null : until.replace('-', '/'));
            mArchiveAdapter.setItems(shown);
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    public void showDatePicker(TextView button1, TextView button2) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar date = Calendar.getInstance();
            date.set(year, month, day);
            DatePickerSetting setting = new DatePickerSetting();
            setting.setDateTimestamp(date.getTimeInMillis());
            setting.setTimestamp(System.currentTimeMillis());
            ReaderManagerInstance.getInstance().getPreferenceManager().setDatePickerValue(mPublicationModel.getId(), setting);
            button1.setText(DateUtils.INSTANCE.convertMillisToDate(date.getTimeInMillis(), "yyyy/MM/dd"));
            showEditions();
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void handleLoadEdition(ReaderEdition edition) {
        if (edition == null) {
            return;
        }
        if (!hasAccess(edition.getId())) {
            showNoAccess();
            return;
        }
        ContentOptions options = new ContentOptions();
        options.setPageNum(ReaderPreferences.getInternalPrefs().getInt(edition.getEditionGuid() + "_savedPageRef", 1));
        ReaderManagerInstance.getInstance().loadReader(getActivity(), edition.getId(), options, null);
    }
}
