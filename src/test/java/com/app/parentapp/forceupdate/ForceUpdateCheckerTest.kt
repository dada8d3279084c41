/*
 * Tests ForceUpdateChecker on Robolectric. Outcome records each listener callback as a string.
 * Checker calls handleForceUpdate directly, so the version rule can be checked on a given
 * ForceUpdateModel without remote config. The first test runs the whole check before and after
 * Firebase is set up.
 */
package com.app.parentapp.forceupdate

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.parentapp.model.ForceUpdateModel
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The force-update rule: remote "app_version" against the app's version code (1 in the manifest). */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateCheckerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private class Outcome : ForceUpdateChecker.OnUpdateNeededListener {
        val results = mutableListOf<String>()
        override fun onUpdateNeeded(updateRequired: Boolean, forceUpdateModel: ForceUpdateModel) {
            results += "$updateRequired ${forceUpdateModel.storeLink}"
        }

        override fun failed() {
            results += "failed"
        }
    }

    private class Checker(app: Application) : ForceUpdateChecker(app) {
        /**
         * Each call uses a fresh Outcome, so the list holds only what this one decision reported.
         */
        fun decide(model: ForceUpdateModel) = Outcome().also { handleForceUpdate(it, model) }.results
    }

    @Test
    fun defaultRemoteValueNeedsNoUpdate_withoutFirebaseTheCheckFails() {
        val noFirebase = Outcome()
        // Before FirebaseApp is initialised, the check fails at once; the assertion below needs no
        // looper idling.
        ForceUpdateChecker(app).check(noFirebase)
        assertEquals(listOf("failed"), noFirebase.results)

        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        val outcome = Outcome()
        ForceUpdateChecker(app).check(outcome)
        // The remote-config result is delivered on the main looper, so it has to run before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("false "), outcome.results)
    }

    @Test
    fun olderThanTheMinimumNeedsAnUpdate_equalOrNewerDoesNot_badValueFails() {
        val checker = Checker(app)
        // With the manifest version code 1: a remote "2" needs an update, "1" does not, a missing
        // version counts as no update, and "v2" is not a number, so the check fails.
        assertEquals(listOf("true market://x"), checker.decide(ForceUpdateModel("2", "market://x")))
        assertEquals(listOf("false market://x"), checker.decide(ForceUpdateModel("1", "market://x")))
        assertEquals(listOf("false null"), checker.decide(ForceUpdateModel(null, null)))
        assertEquals(listOf("failed"), checker.decide(ForceUpdateModel("v2", null)))
    }
}
