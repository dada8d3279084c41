package com.dorrotro.mobile_sdk.ui.consent_categories;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrotro.mobile_sdk.ConsentManager;
import com.dorrotro.mobile_sdk.data.model.Category;
import com.dorrotro.mobile_sdk.ui.DisplayMode;
import com.dorrotro.mobile_sdk.ui.common.OnDataPrivacyByDorrotroClickListener;

import java.util.HashSet;
import java.util.Set;

/**
 * This class represents a dialogue box to show the storage preferences for the user to consent to.
 * It has three different modes, dialog, bottom sheet, and fragment, which can be set using the display mode
 * parameter in the show() method.
 */
public class StoragePreferenceDialogue {
    private static final String DATA_PRIVACY_BY_DORROTRO_LINK = "https://www.dorrotro.com/in/cmp/mobile";
    private final Context context;

    private final ConsentManager.OnConsentStoredListener onConsentStoredListener;
    private final ConsentManager consentManager;

    /**
     * Colors the builder never set stay 0 and are passed to the fragments as 0. A container of 0
     * is resolved later in show().
     */
    protected StoragePreferenceDialogue(Builder builder) {
        context = builder.context;
        consentManager = builder.consentManager;
        onConsentStoredListener = builder.onConsentStoredListener;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        accentColor = builder.accentColor;
        positiveColor = builder.positiveColor;
        positiveTextColor = builder.positiveTextColor;
        container = builder.container;
    }

    private final int backgroundColor;
    private final int textColor;
    private final int accentColor;
    private final int positiveColor;
    private final int positiveTextColor;
    private final int container;
    /**
     * This method shows the consent categories UI in the provided FragmentManager depending on the mode passed in the display param.
     * <p>
     * Display mode types are dialog, fragment and bottom sheet. The Fragment mode is the only one
     * that is added to the back stack, so it can be dismissed with the back option.
     *
     * @param fragmentManager The FragmentManager to use to show the consent form
     * @param displayMode     The mode to use for showing the consent form.
     */
    protected void show(FragmentManager fragmentManager, DisplayMode displayMode) {
        OnDataPrivacyByDorrotroClickListener onDataPrivacyByDorrotroClickListener = () -> openDataPrivacyByDorrotroLink(context);

        // This wraps the caller's listener so the chosen categories are stored before the caller
        // hears about them.
        ConsentManager.OnConsentStoredListener mOnConsentStoredListener = new ConsentManager.OnConsentStoredListener() {
            @Override
            public void onSuccess(Set<Category> consentedCategories) {
                // The copy detaches the stored and reported set from the one the fragment passed
                // in. storeConsent and the caller's listener receive the same copy.
                Set<Category> categories = new HashSet<>(consentedCategories);
                // No listener is passed to storeConsent. The caller's onSuccess fires as soon as
                // storeConsent returns, whatever the outcome of the store.
                consentManager.storeConsent(categories, null);
                if (onConsentStoredListener != null) {
                  onConsentStoredListener.onSuccess(categories);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                // Failures are forwarded without storing anything. With no caller listener, they
                // are dropped.
                if (onConsentStoredListener != null) {
                    onConsentStoredListener.onFailure(cause);
                }
            }
        };

        // A null displayMode throws NullPointerException here. The builder's show methods always
        // pass a constant.
        switch (displayMode) {
            case DIALOG:
                // The form is preselected with the consent stored at the moment show() runs, not
                // when the builder was made.
                ConsentCategoryDialogFragment consentCategoryDialogFragment = new ConsentCategoryDialogFragment(consentManager.getConsentedCategories(), backgroundColor, textColor, accentColor, positiveColor, positiveTextColor, onDataPrivacyByDorrotroClickListener, mOnConsentStoredListener);
                consentCategoryDialogFragment.show(fragmentManager, ConsentCategoryDialogFragment.TAG);
                break;
            case FRAGMENT:
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // A container of 0 falls back to the activity's root content view.
                int containerToAdd = container == 0 ? android.R.id.content : container;
                // Only this mode is added to the back stack, so Back removes it. commit() runs
                // asynchronously and throws if the manager's state is already saved.
                transaction
                        .add(containerToAdd, new ConsentCategoryFragment(fragmentManager, consentManager.getConsentedCategories(),
                                        backgroundColor, textColor, accentColor, positiveColor, positiveTextColor,
                                        onDataPrivacyByDorrotroClickListener, mOnConsentStoredListener),
                                ConsentCategoryFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                break;
            case BOTTOM_SHEET:
                ConsentCategoryBottomSheetDialogFragment consentCategoryBottomSheetDialogFragment = new ConsentCategoryBottomSheetDialogFragment(consentManager.getConsentedCategories(), backgroundColor, textColor, accentColor, positiveColor, positiveTextColor, onDataPrivacyByDorrotroClickListener, mOnConsentStoredListener);
                consentCategoryBottomSheetDialogFragment.show(fragmentManager, ConsentCategoryBottomSheetDialogFragment.TAG);
                break;
        }
    }

    /**
     * Opens the data privacy by Dorrotro link.
     *
     * @param context The context to use to open the link.
     */
    private void openDataPrivacyByDorrotroLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(DATA_PRIVACY_BY_DORROTRO_LINK));
        context.startActivity(intent);
    }

    /**
     * This class is a builder for the StoragePreferenceDialogue class.
     */
    public static class Builder{
        private final Context context;
        private final ConsentManager consentManager;
        private int backgroundColor;
        private int textColor;
        private int accentColor;
        private int positiveColor;
        private int positiveTextColor;
        private int container;
        private ConsentManager.OnConsentStoredListener onConsentStoredListener;
        /**
         * The context resolves the color resources below and also starts the activity that opens
         * the privacy link.
         */
        public Builder(Context context, ConsentManager consentManager) {
            this.context = context;
            this.consentManager = consentManager;
        }
        /**
         * This is optional. Without it, consent is still stored, but no one is told of success or
         * failure.
         */
        public Builder setOnConsentStoredListener(ConsentManager.OnConsentStoredListener onConsentStoredListener) {
            this.onConsentStoredListener = onConsentStoredListener;
            return this;
        }
        /**
         * This method is used to set the background color for the consent categories UI.
         *
         * @param contentColor the color resource id to set as the background color.
         */
        public Builder setBackgroundColor(int contentColor) {
            // Each color setter takes a resource id and resolves it immediately. Passing an
            // already-resolved color int fails the resource lookup.
            backgroundColor = ContextCompat.getColor(context, contentColor);
            return this;
        }

        /**
         * This method is used to set the text color for the consent categories UI.
         *
         * @param textColor the color resource id to set as the text color.
         */
        public Builder setTextColor(int textColor) {
            this.textColor = ContextCompat.getColor(context,textColor);
            return this;
        }

        /**
         * This method is used to set the accent color for the consent categories UI.
         *
         * @param accentColor the color resource id to set as the accent color.
         */
        public Builder setAccentColor(int accentColor) {
            this.accentColor = ContextCompat.getColor(context,accentColor);
            return this;
        }

        /**
         * This method is used to set the positive color for the consent categories UI.
         *
         * @param positiveColor the color resource id to set as the positive color.
         */
        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = ContextCompat.getColor(context,positiveColor);
            return this;
        }

        /**
         * Sets the color for the positive text of the button,
         *
         * @param textColor the color resource id to set
         */
        public Builder setPositiveTextColor(int textColor) {
            this.positiveTextColor = ContextCompat.getColor(context,textColor);
            return this;
        }

        /**
         * This method sets the container for the preference fragment.
         * A value of 0 uses android.R.id.content.
         *
         * @param container The container for the preference fragment
         */
        public Builder setContainer(int container) {
            // This is a view id, used as given. It is not resolved like the colors.
            this.container = container;
            return this;
        }

        /**
         * This method is used to build the StoragePreferenceDialogue object
         * with the given arguments.
         *
         * @return StoragePreferenceDialogue object
         */
        public StoragePreferenceDialogue build() {
            // Each call makes a new instance from the builder's current values, so the builder can
            // be reused.
            return new StoragePreferenceDialogue(this);
        }

        /**
         * Shows a dialog with the build settings for this dialog
         *
         * @param fragmentManager The FragmentManager to use to show the fragment.
         */
        public StoragePreferenceDialogue showAsDialog(FragmentManager fragmentManager) {
            // The instance is returned after the show request has been issued.
            StoragePreferenceDialogue storagePreferenceDialogue = build();
            storagePreferenceDialogue.show(fragmentManager, DisplayMode.DIALOG);
            return storagePreferenceDialogue;
        }

        /**
         * This method shows a StoragePreferenceDialogue in the display as a Fragment.
         *
         * @param fragmentManager the FragmentManager of the activity or fragment
         */
        public StoragePreferenceDialogue showAsFragment(FragmentManager fragmentManager) {
            StoragePreferenceDialogue storagePreferenceDialogue = build();
            storagePreferenceDialogue.show(fragmentManager, DisplayMode.FRAGMENT);
            return storagePreferenceDialogue;
        }

        /**
         * This method shows the class's data in a BottomSheetDialogFragment.
         *
         * @param fragmentManager FragmentManager to use for showing the BottomSheetDialogFragment
         */
        public StoragePreferenceDialogue showAsBottomSheet(FragmentManager fragmentManager) {
            StoragePreferenceDialogue storagePreferenceDialogue = build();
            storagePreferenceDialogue.show(fragmentManager, DisplayMode.BOTTOM_SHEET);
            return storagePreferenceDialogue;

        }
    }
}
