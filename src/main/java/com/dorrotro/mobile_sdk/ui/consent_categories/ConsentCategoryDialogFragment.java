/*
 * Hosts the view built by ConsentCategoryViews in a DialogFragment and passes dismiss as the close
 * action, so a tap on save reports the selection to the listener and then closes the dialog.
 */
package com.dorrotro.mobile_sdk.ui.consent_categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dorrotro.mobile_sdk.ConsentManager;
import com.dorrotro.mobile_sdk.data.model.Category;
import com.dorrotro.mobile_sdk.ui.common.OnDataPrivacyByDorrotroClickListener;

import java.util.Collection;

/**
 * The consent form in a dialog; saving closes it.
 */
public class ConsentCategoryDialogFragment extends DialogFragment {
    public static final String TAG = "ConsentCategoryDialogFragment";
    /**
     * Null only when built through the no-arg constructor, which the framework uses to recreate
     * the fragment.
     */
    private final ConsentCategoryViews form;

    public ConsentCategoryDialogFragment() {
        form = null;
    }

    public ConsentCategoryDialogFragment(Collection<Category> categories, int backgroundColor, int textColor, int accentColor,
                                         int positiveColor, int positiveTextColor,
                                         OnDataPrivacyByDorrotroClickListener onDataPrivacyClickListener,
                                         ConsentManager.OnConsentStoredListener onConsentStoredListener) {
        form = new ConsentCategoryViews(categories, backgroundColor, textColor, accentColor, positiveColor, positiveTextColor,
                onDataPrivacyClickListener, onConsentStoredListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a form there is nothing to show, so the dialog closes and no view is returned.
        if (form == null) {
            dismiss();
            return null;
        }
        // requireContext throws if the fragment is not attached.
        return form.create(requireContext(), this::dismiss);
    }
}
