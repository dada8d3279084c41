package com.app.parentapp.util

import com.app.parentapp.model.AppTranslations
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import org.json.JSONObject

object AppPrefs {
    /**
     * Setting the translations also stores them where the SDK's TranslateString reads them.
     */
    var appTranslations: AppTranslations? = null
        set(value) {
            field = value
            value?.let {
                LiveSDKPreferences.putString(SharedPrefsConstants.APP_TRANSLATIONS.name, JSONObject(it.translations).toString())
            }
        }
}
