/*
 * Tests AppCodeActivity, the screen that takes a short code, against a local ContentServer. Before
 * each test, the SDK's base URL preference is pointed at that server, the stored short code is
 * cleared and the activity is launched; after each test, the scenario is closed and the server
 * stopped. Each test types or picks a code, then waits with awaitMain, which idles the main looper
 * until a condition holds. It then checks which activity was started and what config the SDK
 * container now holds. The kiosk test swaps one string resource through a Resources shadow so the
 * activity starts on the publication list instead of the form.
 */
package com.app.parentapp.activities

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.parentapp.R
import com.app.parentapp.util.SharedPrefsHelperImpl
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import contentserver.ContentServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** The launcher: a short code typed in is fetched from the content server, stored, and the app goes on. */
@RunWith(RobolectricTestRunner::class)
class AppCodeActivityTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance for each test, so each test gets its own running server, which
     * stopServer stops.
     */
    private val server = ContentServer().start()

    @Before
    fun launchWithNoStoredCode() {
        // commit writes synchronously, so the URL is stored before the activity is launched below;
        // apply could still be pending when it launches.
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        // Stores an empty short code so no code kept from an earlier test carries into this
        // launch.
        runBlocking { SharedPrefsHelperImpl(app).updateStoredShortCode("") }
        // Launched last, after both preference writes, so the activity reads the values set just
        // above.
        scenario = ActivityScenario.launch(AppCodeActivity::class.java)
    }

    /**
     * Set in launchWithNoStoredCode and closed in stopServer before the server stops.
     */
    private lateinit var scenario: ActivityScenario<AppCodeActivity>

    @After
    fun stopServer() {
        scenario.close()
        server.stop()
    }

    /**
     * Reads the config the SDK container has stored; the tests expect null when no code was
     * accepted.
     */
    private fun storedConfig() = runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigResponseUseCase() }

    /** Runs the main looper, where the view model and the boot chain resume, until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        // Gives up after 400 rounds of about 25 ms each, roughly 10 seconds. Each round runs the
        // pending main-looper tasks, then sleeps so that background work, such as the request to
        // the server, can finish.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun enter(code: String) {
        // The code field is the only node with a set-text action, and replacement drops earlier
        // text, so the second entry in the kiosk test is DAILY and not KIOSK followed by DAILY.
        rule.onNode(hasSetTextAction()).performTextReplacement(code)
        rule.onNodeWithText("Continue").performClick()
    }

    @Test
    fun shortCodeConfigIsStoredAndMainActivityOpens() {
        enter("DAILY")
        // peek leaves the intent in the queue, so the next line can still take it.
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.app.parentapp.MainActivity", shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("The Daily", storedConfig()?.app?.name)
    }

    @Test
    fun wrongCodeShowsTheErrorAndStoresNothing() {
        enter("NOSUCHCODE")
        awaitMain { rule.onAllNodes(hasText("No config found for NOSUCHCODE")).fetchSemanticsNodes().isNotEmpty() }
        // nextStartedActivity takes the intent out of the queue; null means no activity was
        // started.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(storedConfig())
    }

    @Test
    fun aKioskCodeTypedOnTheFormIsAnsweredThereAndStoresNothing_aGoodCodeAfterItGoesOn() {
        enter("KIOSK")
        awaitMain { rule.onAllNodes(hasText("No publication found for KIOSK")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(storedConfig())
        // the message's time passes
        rule.mainClock.advanceTimeBy(5_000)
        enter("DAILY")
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.app.parentapp.MainActivity", shadowOf(app).nextStartedActivity.component?.className)
    }

    /** A kiosk build: R.string.app_shortCode holds KIOSK, as -Dapp.shortCode=KIOSK writes it. */
    @Implements(Resources::class)
    class KioskBuild : ShadowResources() {
        /**
         * Robolectric fills this with the real Resources being shadowed, which the reflector call
         * below uses.
         */
        @RealObject lateinit var resources: Resources

        /**
         * Only app_shortCode is changed; every other id goes to the real getText, so the rest of
         * the app's text stays as built.
         */
        @Implementation
        fun getText(id: Int): CharSequence =
            if (id == R.string.app_shortCode) "KIOSK" else reflector(Original::class.java, resources).getText(id)

        @ForType(Resources::class)
        interface Original { @Direct fun getText(id: Int): CharSequence }
    }

    @Test
    @Config(shadows = [KioskBuild::class])
    fun kioskBuildStartsOnThePublicationsAndTheChosenOneOpens() {
        // No code is typed here: with the kiosk code in resources, the activity opens straight on
        // the publication list.
        awaitMain { rule.onAllNodes(hasText("Choose a publication")).fetchSemanticsNodes().isNotEmpty() }
        // The first Expand control opens the group that lists The Daily.
        rule.onAllNodesWithContentDescription("Expand")[0].performClick()
        rule.onNodeWithText("The Daily").performClick()
        rule.onNodeWithText("Continue").performClick()
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.app.parentapp.MainActivity", shadowOf(app).nextStartedActivity.component?.className)
        // The stored short code is the chosen publication's code, DAILY, not the kiosk code from
        // resources.
        assertEquals("DAILY", runBlocking { SharedPrefsHelperImpl(app).getPreference(SharedPrefsConstants.APP_SHORTCODE_KEY, "").first() })
    }
}
