// Replacement for the maker's reader UI library (com.sollario.readerui): base of the editions archive's fragments.
package com.sollario.readerui.fragment;

import androidx.fragment.app.Fragment;

public class NewsstandFragment extends Fragment {
    public static final String TAG = "NewsstandFragment";
}
