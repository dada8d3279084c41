/*
 * Keeps the user's consent in the shared DorrotroPreferences: storeConsent saves the chosen
 * categories, then marks that the user consented, then hands the same set to an optional listener;
 * getConsentedCategories reads the saved list back.
 */
package com.dorrotro.mobile_sdk;

import android.content.Context;

import com.dorrotro.mobile_sdk.data.model.Category;
import com.dorrotro.mobile_sdk.data.preferences.DorrotroPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stores and reads the storage categories the user consented to.
 */
public class ConsentManager {
    private final DorrotroPreferences preferences;

    public ConsentManager(Context context) {
        preferences = DorrotroPreferences.getInstance(context);
    }

    public void storeConsent(Set<Category> categories, OnConsentStoredListener listener) {
        // Passed as a new ArrayList because the preferences take a list; its order is the set's
        // iteration order.
        preferences.setConsentedTo(new ArrayList<>(categories));
        preferences.setUserConsented();
        if (listener != null) {
            listener.onSuccess(categories);
        }
    }

    public List<Category> getConsentedCategories() {
        return preferences.getConsentedToCategories();
    }

    public interface OnConsentStoredListener {
        void onSuccess(Set<Category> consentedCategories);

        void onFailure(Throwable cause);
    }
}
