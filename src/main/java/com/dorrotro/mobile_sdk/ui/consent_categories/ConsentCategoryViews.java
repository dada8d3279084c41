/*
 * Builds the form in code as one vertical LinearLayout: a SwitchCompat per Category in declaration
 * order, then the privacy link, then the save button. The switches edit one HashSet, seeded from
 * the consented collection, which their listeners and the save click share. Save passes that set
 * to onConsentStoredListener.onSuccess and then runs the close action given by the hosting
 * fragment. Each create call builds new views and a new set.
 */
package com.dorrotro.mobile_sdk.ui.consent_categories;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dorrotro.mobile_sdk.ConsentManager;
import com.dorrotro.mobile_sdk.R;
import com.dorrotro.mobile_sdk.data.model.Category;
import com.dorrotro.mobile_sdk.ui.common.OnDataPrivacyByDorrotroClickListener;
import com.dorrotro.mobile_sdk.util.Utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the consent form shared by the dialog, fragment and bottom sheet: a switch per category
 * (Essential always on), the data privacy link and a save button. A color of 0 keeps the default.
 * The views take the AppCompat theme, which gives the switches their thumb.
 */
final class ConsentCategoryViews {
    /**
     * Categories shown as on at first; create only copies them and this class never changes them.
     */
    private final Collection<Category> consented;
    private final int backgroundColor, textColor, accentColor, positiveColor, positiveTextColor;
    private final OnDataPrivacyByDorrotroClickListener onDataPrivacyClickListener;
    private final ConsentManager.OnConsentStoredListener onConsentStoredListener;

    ConsentCategoryViews(Collection<Category> consented, int backgroundColor, int textColor, int accentColor,
                         int positiveColor, int positiveTextColor,
                         OnDataPrivacyByDorrotroClickListener onDataPrivacyClickListener,
                         ConsentManager.OnConsentStoredListener onConsentStoredListener) {
        this.consented = consented;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.positiveColor = positiveColor;
        this.positiveTextColor = positiveTextColor;
        this.onDataPrivacyClickListener = onDataPrivacyClickListener;
        this.onConsentStoredListener = onConsentStoredListener;
    }

    View create(Context context, Runnable close) {
        context = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (backgroundColor != 0) layout.setBackgroundColor(backgroundColor);
        // A copy, so toggles leave the caller's collection alone; with consented = {Analytics} the
        // set starts as {Analytics, Essential}.
        Set<Category> selected = new HashSet<>(consented);
        selected.add(Category.Essential);
        // values() gives Essential, Analytics, Marketing, from top to bottom.
        for (Category category : Category.values()) {
            SwitchCompat switchView = new SwitchCompat(context);
            // The label is the constant's name, e.g. "Analytics", not its key "analytics".
            switchView.setText(category.name());
            switchView.setChecked(selected.contains(category));
            // Essential is checked and disabled, so it cannot be switched off and always stays in
            // the set.
            switchView.setEnabled(category != Category.Essential);
            if (textColor != 0) switchView.setTextColor(textColor);
            if (accentColor != 0) Utils.setSwitchColor(switchView, accentColor);
            // Each listener captures its own category; switching Analytics off in the example
            // above leaves {Essential} for save to report.
            switchView.setOnCheckedChangeListener((view, checked) -> {
                if (checked) selected.add(category); else selected.remove(category);
            });
            layout.addView(switchView);
        }
        TextView privacyLink = new TextView(context);
        privacyLink.setText("Data privacy by Dorrotro");
        if (accentColor != 0) privacyLink.setTextColor(accentColor);
        // The listener is dereferenced at click time, so a null one throws only when the link is
        // tapped.
        privacyLink.setOnClickListener(view -> onDataPrivacyClickListener.onClick());
        layout.addView(privacyLink);
        Button save = new Button(context);
        save.setText("Save");
        if (positiveColor != 0) save.setBackgroundColor(positiveColor);
        if (positiveTextColor != 0) save.setTextColor(positiveTextColor);
        save.setOnClickListener(view -> {
            // Hands over the very set the switches edit, not a copy.
            onConsentStoredListener.onSuccess(selected);
            // Runs after onSuccess returns, so if onSuccess throws, the form stays open.
            close.run();
        });
        layout.addView(save);
        return layout;
    }
}
