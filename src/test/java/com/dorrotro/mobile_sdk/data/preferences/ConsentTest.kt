/*
 * Exercises the consent dialogue and the consent preference store. The first test shows the
 * category dialogue, ticks the analytics switch, submits, and checks both the listener's report
 * and the stored preferences. The second recreates the activity while the bottom sheet shows and
 * expects no fragments to remain. The third checks that the stored UUID is replaced once it is
 * more than a year old, and that usage is recorded for the current day.
 */
package com.dorrotro.mobile_sdk.data.preferences

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorrotro.mobile_sdk.ConsentManager
import com.dorrotro.mobile_sdk.data.model.Category
import com.dorrotro.mobile_sdk.ui.consent_categories.ConsentCategoryDialogFragment
import com.dorrotro.mobile_sdk.ui.consent_categories.StoragePreferenceDialogue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read through getInstance, and checked after the dialogue submits, to see what the dialogue
     * stored.
     */
    private val preferences = DorrotroPreferences.getInstance(app)

    @Test
    fun theDialogueStoresTheChosenCategoriesWithEssential() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var reported: Set<Category>? = null
        StoragePreferenceDialogue.Builder(activity, ConsentManager(activity))
            .setAccentColor(android.R.color.holo_blue_dark)
            .setOnConsentStoredListener(object : ConsentManager.OnConsentStoredListener {
                override fun onSuccess(consentedCategories: Set<Category>) { reported = consentedCategories }
                override fun onFailure(cause: Throwable) = Unit
            })
            .showAsDialog(activity.supportFragmentManager)
        // Runs the pending fragment transaction, so the dialog fragment and its view exist for the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle()
        val form = (activity.supportFragmentManager.findFragmentByTag(ConsentCategoryDialogFragment.TAG) as DialogFragment)
            .requireView() as ViewGroup
        // Only direct children of the form root are searched, so every switch is expected to sit
        // at that level.
        val switches = (0 until form.childCount).map { form.getChildAt(it) }.filterIsInstance<SwitchCompat>()
        switches.first { it.text == Category.Analytics.name }.isChecked = true
        // The last child of the form is the submit control. The assertions follow without idling
        // the looper, so the listener and the store are expected to be updated within this click.
        form.getChildAt(form.childCount - 1).performClick()

        // Essential is reported and stored even though only Analytics was ticked.
        assertEquals(setOf(Category.Essential, Category.Analytics), reported)
        assertEquals(setOf(Category.Essential, Category.Analytics), preferences.consentedToCategories.toSet())
        assertTrue(preferences.didUserConsent())
        // The Essential switch is disabled, so it cannot be unticked.
        assertFalse(switches.first { it.text == Category.Essential.name }.isEnabled)
    }

    @Test
    fun aRotationWhileTheBottomSheetShowsClosesItInsteadOfCrashing() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        StoragePreferenceDialogue.Builder(controller.get(), ConsentManager(controller.get()))
            .showAsBottomSheet(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds a new one, restoring its fragment manager
        // state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // An empty fragment list means the bottom sheet was dismissed rather than restored.
        assertTrue(controller.get().supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun theUuidLastsAYearAndUsageIsRecordedForADay() {
        val uuid = preferences.uuid
        // Two reads in a row give the same UUID, so the value is stored rather than regenerated on
        // each read.
        assertEquals(uuid, preferences.uuid)
        preferences.sharedPreferences.edit()
            .putLong("key_uuid_created_at", System.currentTimeMillis() - 366L * 24 * 60 * 60 * 1000).commit()
        assertNotEquals(uuid, preferences.uuid)

        // Nothing has recorded usage yet in this test's preferences, so the first check is false.
        assertFalse(preferences.hasRecordedUsageToday())
        preferences.recordUsage()
        assertTrue(preferences.hasRecordedUsageToday())
    }
}
