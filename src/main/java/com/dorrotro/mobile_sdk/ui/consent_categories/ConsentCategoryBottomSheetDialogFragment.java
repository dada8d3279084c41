/*
 * Reuses the parent's form, saving and closing unchanged; the only thing added is the reshaping of
 * the dialog window in onStart, with its height wrapping the form.
 */
package com.dorrotro.mobile_sdk.ui.consent_categories;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.dorrotro.mobile_sdk.ConsentManager;
import com.dorrotro.mobile_sdk.data.model.Category;
import com.dorrotro.mobile_sdk.ui.common.OnDataPrivacyByDorrotroClickListener;

import java.util.Collection;

/**
 * The consent form in a dialog held at the bottom of the screen, full width.
 */
public class ConsentCategoryBottomSheetDialogFragment extends ConsentCategoryDialogFragment {
    public static final String TAG = "ConsentCategoryBottomSheetDialogFragment";

    /**
     * The fragment framework needs this to recreate the fragment; the parent then has no form and
     * dismisses itself.
     */
    public ConsentCategoryBottomSheetDialogFragment() {
    }

    public ConsentCategoryBottomSheetDialogFragment(Collection<Category> categories, int backgroundColor, int textColor, int accentColor,
                                                    int positiveColor, int positiveTextColor,
                                                    OnDataPrivacyByDorrotroClickListener onDataPrivacyClickListener,
                                                    ConsentManager.OnConsentStoredListener onConsentStoredListener) {
        super(categories, backgroundColor, textColor, accentColor, positiveColor, positiveTextColor,
                onDataPrivacyClickListener, onConsentStoredListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so its window can be set; requireDialog
        // throws IllegalStateException if there is no dialog.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
