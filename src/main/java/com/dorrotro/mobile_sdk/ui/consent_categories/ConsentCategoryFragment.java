package com.dorrotro.mobile_sdk.ui.consent_categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrotro.mobile_sdk.ConsentManager;
import com.dorrotro.mobile_sdk.data.model.Category;
import com.dorrotro.mobile_sdk.ui.common.OnDataPrivacyByDorrotroClickListener;

import java.util.Collection;

/**
 * The consent form as a fragment on the back stack; saving pops it.
 */
public class ConsentCategoryFragment extends Fragment {
    public static final String TAG = "ConsentCategoryFragment";
    private final FragmentManager fragmentManager;
    private final Collection<Category> categories;
    private final int backgroundColor, textColor, accentColor, positiveColor, positiveTextColor;
    private final OnDataPrivacyByDorrotroClickListener onDataPrivacyClickListener;
    private final ConsentManager.OnConsentStoredListener onConsentStoredListener;

    public ConsentCategoryFragment(FragmentManager fragmentManager, Collection<Category> categories, int backgroundColor,
                                   int textColor, int accentColor, int positiveColor, int positiveTextColor,
                                   OnDataPrivacyByDorrotroClickListener onDataPrivacyClickListener,
                                   ConsentManager.OnConsentStoredListener onConsentStoredListener) {
        this.fragmentManager = fragmentManager;
        this.categories = categories;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.positiveColor = positiveColor;
        this.positiveTextColor = positiveTextColor;
        this.onDataPrivacyClickListener = onDataPrivacyClickListener;
        this.onConsentStoredListener = onConsentStoredListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ConsentCategoryViews.create(requireContext(), categories, backgroundColor, textColor, accentColor,
                positiveColor, positiveTextColor, onDataPrivacyClickListener, onConsentStoredListener,
                fragmentManager::popBackStack);
    }
}
