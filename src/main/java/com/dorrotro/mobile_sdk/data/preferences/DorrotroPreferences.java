package com.dorrotro.mobile_sdk.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.mobile_sdk.data.model.Category;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * This class represents the preferences for the DorrotroSDK.
 * It provides methods to get and set user consent and other preferences.
 */
public class DorrotroPreferences {

    private static DorrotroPreferences dorrotroPreferences;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in int; YEAR_IN_MILLIS becomes a long
     * only because DAY_IN_MILLIS is a long. A year here is a flat 365 days.
     */
    private static final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    private static final long YEAR_IN_MILLIS = DAY_IN_MILLIS * 365;

    private static final String PREFERENCES_NAME = "DorrotroPreferences";
    private static final String KEY_UUID = "key_uuid";
    private static final String KEY_CONSENTED_TO = "key_consented_to";
    private static final String KEY_CONSENTED = "key_consented";
    private static final String KEY_UUID_CREATED_AT = "key_uuid_created_at";
    private static final String KEY_LAST_RECORDED_AT = "key_last_recorded_at";

    SharedPreferences sharedPreferences;

    private DorrotroPreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the singleton instance of the DorrotroPreferences class.
     * @param context The context to use for accessing shared preferences.
     * @return The singleton instance of the DorrotroPreferences class.
     */
    public static synchronized DorrotroPreferences getInstance(Context context) {
        // Only the first caller's context opens the store. Contexts passed on later calls are
        // ignored.
        if (dorrotroPreferences == null) {
            dorrotroPreferences = new DorrotroPreferences(context);
        }
        return dorrotroPreferences;
    }

    /**
     * Sets the categories that the user has consented to.
     * @param categories The categories that the user has consented to.
     */
    public void setConsentedTo(List<Category> categories) {
        // A null or empty list clears the key, so getConsentedToCategories then yields only
        // Essential.
        if (categories == null || categories.isEmpty()) {
            sharedPreferences.edit().remove(KEY_CONSENTED_TO).apply();
            return;
        }
        Set<String> categoriesSet = new HashSet<>();
        for (Category category : categories) {
            categoriesSet.add(category.getKey());
        }
        // Essential is always saved with any non-empty selection, whether or not the caller listed
        // it.
        categoriesSet.add(Category.Essential.getKey());
        sharedPreferences.edit().putStringSet(KEY_CONSENTED_TO, categoriesSet).apply();
    }

    /**
     * Returns the categories that the user has consented to.
     * @return The categories that the user has consented to.
     */
    public List<Category> getConsentedToCategories() {
        Set<String> categoriesSet = sharedPreferences.getStringSet(KEY_CONSENTED_TO, null);
        List<Category> categories = new ArrayList<>();
        if (categoriesSet != null) {
            for (String categoryKey : categoriesSet) {
                // Stored keys that fromKey no longer recognises come back as null and are dropped.
                Category category = Category.fromKey(categoryKey);
                if (category != null) {
                    categories.add(category);
                }
            }
        }
        // Essential is always returned, even when nothing has been stored.
        if (!categories.contains(Category.Essential)) {
            categories.add(Category.Essential);
        }
        return categories;
    }

    /**
     * Sets a flag in shared preferences to indicate that the user has given consent.
     */
    public void setUserConsented() {
        sharedPreferences.edit().putBoolean(KEY_CONSENTED, true).apply();
    }

    /**
     * Returns true if the user has already given consent, false otherwise.
     * This value is read from shared preferences.
     *
     * @return true if the user has already given consent, false otherwise.
     */
    public boolean didUserConsent() {
        return sharedPreferences.getBoolean(KEY_CONSENTED, false);
    }

    /**
     * Returns the UUID for this user. If the UUID is not set, or has expired, a new one is
     * generated and saved.
     *
     * @return The UUID for this user.
     */
    public String getUUID() {
        String uuid = sharedPreferences.getString(KEY_UUID, null);
        // A missing timestamp reads as 0, so a UUID saved without one counts as expired and is
        // replaced.
        long uuidCreatedAt = sharedPreferences.getLong(KEY_UUID_CREATED_AT, 0);
        if (uuid == null || isUuidExpired(uuidCreatedAt)) {
            uuid = UUID.randomUUID().toString();
            long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
            // The UUID and its timestamp go in one edit so they are always written together.
            sharedPreferences.edit().putString(KEY_UUID, uuid).putLong(KEY_UUID_CREATED_AT, currentTimeInMillis).apply();
        }
        return uuid;
    }

    /**
     * Returns true if the UUID is older than 365 days.
     *
     * @param uuidCreatedAt the time in milliseconds when the UUID was created
     * @return true if the UUID is older than 365 days, false otherwise
     */
    private boolean isUuidExpired(long uuidCreatedAt) {
        long uuidExpirationTimeInMillis = uuidCreatedAt + YEAR_IN_MILLIS;
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // Strict comparison: at exactly 365 days the UUID is still valid. If the clock is set
        // back, it never counts as expired.
        return currentTimeInMillis > uuidExpirationTimeInMillis;
    }

    /**
     * Returns true if the usage was recorded within the last 24 hours, false otherwise.
     *
     * @return boolean indicating if the usage was recorded within the last 24 hours
     */
    public boolean hasRecordedUsageToday() {
        long lastRecordedAt = sharedPreferences.getLong(KEY_LAST_RECORDED_AT, 0);
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // This is a rolling 24-hour window, not a calendar day. A missing value (0) gives false,
        // and a clock set back before the last record gives true.
        return currentTimeInMillis - lastRecordedAt < DAY_IN_MILLIS;
    }

    /**
     * Records the usage of the app by storing the current time.
     */
    public void recordUsage() {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        sharedPreferences.edit().putLong(KEY_LAST_RECORDED_AT, currentTimeInMillis).apply();
    }
}
