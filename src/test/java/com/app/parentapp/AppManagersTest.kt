/*
 * Checks four app-side rules under Robolectric. The tracking manager sends an event only when
 * tracking is allowed and an activity is resumed, and it merges the session values under the
 * event's own values. The sharing manager swaps a link's host for the mask only when masking is
 * on. The consent banner asks once and hands its answer to tracking, and the date helpers convert
 * between picker and request formats. The reader's tracking manager is replaced by one whose send
 * records into sent, so the assertions read what would have gone out.
 */
package com.app.parentapp

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import com.app.parentapp.consent.LiveConsentManager
import com.sollario.livesdk.managers.LiveSharingManager
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.readerui.util.DateUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The rules of the app's tracking, sharing and consent managers.
 */
@RunWith(RobolectricTestRunner::class)
class AppManagersTest {

    /**
     * Every event and parameter map passed to send, in call order; JUnit makes a new instance per
     * test, so each test starts with it empty.
     */
    private val sent = mutableListOf<Pair<String, Map<String, Any?>>>()

    private val reader = object : ReaderManager(RuntimeEnvironment.getApplication()) {
        // Overriding this factory is how the reader gets the recording tracking manager that
        // tracking reads back.
        override fun getNewTrackingManager(readerManager: com.sollario.reader_sdk.IReaderManager) =
            object : LiveSdkTrackingManager(readerManager) {
                override fun send(event: String, params: Map<String, Any?>) {
                    sent += event to params
                }
            }
    }

    private val tracking get() = reader.trackingManager as LiveSdkTrackingManager

    /**
     * Undoes the shared instance set in the banner test, so no later test finds this test's reader
     * there.
     */
    @After
    fun clear() = ReaderManagerInstance.setInstance(null)

    @Test
    fun eventsAreTrackedOnlyWithConsentWhileResumedAndCarryTheSessionValues() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        tracking.setSessionParams(hashMapOf("%VERSION%" to "1.0", "%SECTION%" to "none"))
        tracking.onResume(activity)
        // Dropped: tracking is not yet allowed.
        tracking.trackEvent("before.consent", null)

        tracking.trackingAllowed = true
        tracking.trackEvent("app.search", hashMapOf("%SECTION%" to "news"))
        tracking.onPause(activity)
        // Dropped too: after onPause no activity is resumed.
        tracking.trackEvent("in.background", null)

        assertEquals(listOf("app.search"), sent.map { it.first })
        // The session's VERSION 1.0 is kept, and the event's SECTION news replaces the session's
        // none.
        assertEquals(mapOf("%VERSION%" to "1.0", "%SECTION%" to "news"), sent[0].second)
        val extra = hashMapOf("%SEARCH_TERM%" to "storm", "%VERSION%" to "mine")
        // With null as first argument the given map is filled in place and its own keys win, so
        // VERSION stays mine and only the missing session key SECTION none is added.
        tracking.addExtraParams(null, extra)
        assertEquals(mapOf("%SEARCH_TERM%" to "storm", "%VERSION%" to "mine", "%SECTION%" to "none"), extra)
    }

    @Test
    fun sharedLinksTakeTheMaskHostOnlyWhenMaskingIsOn() {
        val sharing = LiveSharingManager(reader)
        val link = "https://cdn.sollario.test/news/a-story?id=7"
        sharing.setUrlMask("https://news.example.test")
        assertEquals(link, sharing.maskUrl(link))
        sharing.enableUrlMasking(true)
        // Scheme and host come from the mask; path and query stay the link's.
        assertEquals("https://news.example.test/news/a-story?id=7", sharing.maskUrl(link))
        sharing.setUrlMask(null)
        assertEquals(link, sharing.maskUrl(link))
    }

    @Test
    fun theBannerAsksOnceAndTheDecisionReachesTracking() {
        ReaderManagerInstance.setInstance(reader)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val consent = LiveConsentManager(reader).apply { setContentListener(MainConsentListener()) }

        consent.showConsentBanner(activity)
        val banner = ShadowAlertDialog.getLatestAlertDialog()
        assertFalse(tracking.trackingAllowed)
        banner.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tracking.trackingAllowed)
        // The answer is also stored in the user preferences under CONSENT_KEY.
        assertTrue(ReaderPreferences.getUserPrefs().getBoolean(LiveConsentManager.CONSENT_KEY, false))

        ShadowAlertDialog.reset()
        tracking.trackingAllowed = false
        // With consent already given, no dialog appears, and tracking is switched back on though
        // it was just set false.
        consent.showConsentBanner(activity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(tracking.trackingAllowed)
    }

    @Test
    fun datePickerDatesConvertBetweenThePickerAndRequestFormats() {
        assertEquals("2026-03-05", DateUtils.formatDateFromToDate("2026/03/05"))
        assertEquals("2026/03/05", DateUtils.formatDateFromToDate("2026-03-05", "yyyy-MM-dd", "yyyy/MM/dd"))
        // Text that does not parse comes back unchanged.
        assertEquals("not a date", DateUtils.formatDateFromToDate("not a date"))
        val millis = DateUtils.convertDateToMillis("2026/03/05")
        assertEquals("2026/03/05", DateUtils.convertMillisToDate(millis))
        assertEquals("5 March 2026", DateUtils.formatDate("2026/03/05"))
    }
}
