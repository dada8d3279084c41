/*
 * Shows the consent form as a plain Fragment. Saving runs popBackStack on the FragmentManager
 * given to the constructor, which closes this fragment only if the transaction that added it is
 * the latest entry on that manager's back stack.
 */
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
    /**
     * May differ from getParentFragmentManager; saving pops this one.
     */
    private final FragmentManager fragmentManager;
    private final ConsentCategoryViews form;

    public ConsentCategoryFragment() {
        fragmentManager = null;
        form = null;
    }

    public ConsentCategoryFragment(FragmentManager fragmentManager, Collection<Category> categories, int backgroundColor,
                                   int textColor, int accentColor, int positiveColor, int positiveTextColor,
                                   OnDataPrivacyByDorrotroClickListener onDataPrivacyClickListener,
                                   ConsentManager.OnConsentStoredListener onConsentStoredListener) {
        this.fragmentManager = fragmentManager;
        form = new ConsentCategoryViews(categories, backgroundColor, textColor, accentColor, positiveColor, positiveTextColor,
                onDataPrivacyClickListener, onConsentStoredListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated through the no-arg constructor has no form or manager, so it pops
        // from the parent manager instead.
        if (form == null) {
            getParentFragmentManager().popBackStack();
            return null;
        }
        // The method reference evaluates fragmentManager right here, so a null manager passed to
        // the full constructor throws NullPointerException.
        return form.create(requireContext(), fragmentManager::popBackStack);
    }
}
