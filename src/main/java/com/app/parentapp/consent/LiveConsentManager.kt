package com.app.parentapp.consent

import android.app.Activity
import android.app.AlertDialog
import com.app.parentapp.R
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.timessdk.sdk.manager.ConsentManager

/**
 * The app's consent manager. The user's decision is kept in the reader's user preferences; the
 * banner asks only while there is none, and the listener hears the decision each time.
 */
class LiveConsentManager(readerManager: IReaderManager) : ConsentManager(readerManager) {

    override fun showConsentBanner(activity: Activity) {
        val prefs = ReaderPreferences.getUserPrefs()
        if (prefs.contains(CONSENT_KEY)) {
            listener?.onConsentChanged(prefs.getBoolean(CONSENT_KEY, false))
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.consent_title)
            .setMessage(R.string.consent_message)
            .setCancelable(false)
            .setPositiveButton(R.string.consent_accept) { _, _ -> decide(true) }
            .setNegativeButton(R.string.consent_decline) { _, _ -> decide(false) }
            .show()
    }

    private fun decide(granted: Boolean) {
        ReaderPreferences.getUserPrefs().edit().putBoolean(CONSENT_KEY, granted).apply()
        listener?.onConsentChanged(granted)
    }

    companion object {
        const val CONSENT_KEY = "consent_granted"
    }
}
