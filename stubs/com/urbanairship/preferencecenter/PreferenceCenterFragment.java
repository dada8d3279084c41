// Stand-in for the Urban Airship preference centre (com.urbanairship, not served here): Airship never
// takes off, so its server-defined subscription lists can't be had; the page names its centre and says so.
package com.urbanairship.preferencecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PreferenceCenterFragment extends Fragment {
    private static final String ARG_ID = "preferenceCenterId";

    public static PreferenceCenterFragment create(String preferenceCenterId) {
        PreferenceCenterFragment fragment = new PreferenceCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, preferenceCenterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setPadding(32, 32, 32, 32);
        text.setText("Preference centre " + requireArguments().getString(ARG_ID) + ": Airship is not available");
        return text;
    }
}
