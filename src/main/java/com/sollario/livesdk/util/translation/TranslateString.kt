package com.sollario.livesdk.util.translation

import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import org.json.JSONObject

/**
 * Looks texts up in the app's translations: a JSON object of key to text, kept in
 * LiveSDKPreferences under APP_TRANSLATIONS.
 */
object TranslateString {
    private var parsedJson: String? = null
    private var translations: JSONObject = JSONObject()

    /**
     * The translation of stringVal, or stringVal itself when there is none.
     */
    fun getTranslation(stringVal: String?): String {
        val key = stringVal ?: return ""
        return current().optString(key, key)
    }

    fun getTranslationsAsJson(): String = getStoredJson()

    private fun getStoredJson(): String =
        LiveSDKPreferences.getString(SharedPrefsConstants.APP_TRANSLATIONS.name, "{}") ?: "{}"

    @Synchronized
    private fun current(): JSONObject {
        val json = getStoredJson()
        if (json != parsedJson) {
            translations = try { JSONObject(json) } catch (e: Exception) { JSONObject() }
            parsedJson = json
        }
        return translations
    }
}
