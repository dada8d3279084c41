// Replacement for the maker's reader SDK (com.sollario.reader_sdk): stores the date chosen in each date picker, by key, in SharedPreferences.
package com.sollario.reader_sdk.component.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollario.reader_sdk.component.object.misc.DatePickerSetting;

import java.util.Map;

public class PreferenceManager {
    private final SharedPreferences datePickers;

    public PreferenceManager(Context context) {
        datePickers = context.getSharedPreferences("ps_reader_date_pickers", Context.MODE_PRIVATE);
    }

    /** The stored setting for the key, or null when none is stored. */
    public DatePickerSetting getDatePickerValue(String key) {
        String value = datePickers.getString(String.valueOf(key), null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        DatePickerSetting setting = new DatePickerSetting();
        setting.setDateTimestamp(Long.parseLong(parts[0]));
        setting.setTimestamp(Long.parseLong(parts[1]));
        return setting;
    }

    public void setDatePickerValue(String key, DatePickerSetting setting) {
        datePickers.edit().putString(String.valueOf(key), setting.getDateTimestamp() + "," + setting.getTimestamp()).apply();
    }

    /** Replaces every stored setting; null clears them all. */
    public void setDatePickerValues(Map<String, DatePickerSetting> values) {
        datePickers.edit().clear().apply();
        if (values != null) {
            for (Map.Entry<String, DatePickerSetting> entry : values.entrySet()) {
                setDatePickerValue(entry.getKey(), entry.getValue());
            }
        }
    }
}
