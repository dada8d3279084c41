// Replacement for the maker's reader UI library (com.sollario.readerui): base of the editions archive's fragments.
package com.sollario.readerui.fragment;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public class NewsstandFragment extends Fragment {
    public static final String TAG = "NewsstandFragment";

    /** The archive's views take the app's light or dark mode (the night mode of its configuration). */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ContextThemeWrapper(inflater.getContext(), android.R.style.Theme_DeviceDefault_DayNight));
    }
}
