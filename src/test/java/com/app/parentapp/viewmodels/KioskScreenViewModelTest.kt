/*
 * Checks the kiosk view model against a local content server. The kiosk config is loaded into
 * kioskState, and the single publication of the second category is selected and confirmed. That
 * confirm emits a ConfigDownloaded event, stores the publication's short code and fills the app
 * translations. Confirming the same selection again emits a back navigation instead. A coroutine
 * on the main dispatcher collects the events into a list before any action runs, and the main
 * looper is idled by hand until each expected state appears.
 */
package com.app.parentapp.viewmodels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.parentapp.di.SdkModule_ProvidesAppConfigRepositoryFactory
import com.app.parentapp.usecase.GetAppTranslationsUsecase_Factory
import com.app.parentapp.util.AppPrefs
import com.app.parentapp.util.SharedPrefsHelperImpl
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import contentserver.ContentServer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The kiosk: publications listed from the kiosk config; Continue downloads the chosen one. */
@RunWith(RobolectricTestRunner::class)
class KioskScreenViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * Runs up to 400 rounds of idling plus a 25 ms sleep, about ten seconds, and then fails with
     * "timed out".
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun continueDownloadsTheChosenPublication_theSameOneAgainGoesBack() {
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        val prefs = SharedPrefsHelperImpl(app)
        // Stores an empty short code, so nothing counts as the current publication before the
        // first confirm. The second confirm depends on the code written by the first.
        runBlocking { prefs.updateStoredShortCode("") }
        val model = KioskScreenViewModel(
            SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase,
            GetAppTranslationsUsecase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create()).get(),
            prefs
        )
        val events = mutableListOf<ScreenEvents>()
        // UNDISPATCHED runs the collector at once, up to its first suspension, so it is already
        // subscribed when the first event is emitted. A later start could miss that event.
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { model.sharedFlow.toList(events) }

        model.loadKioskConfig("KIOSK")
        // loadKioskConfig completes on the main looper, so kioskState is polled while the looper
        // is idled.
        awaitMain { model.kioskState.value is Resource.Success }
        val categories = model.kioskState.value!!.data!!.kiosk!!.categories!!
        assertEquals(listOf("Daily papers", "Weeklies"), categories.map { it?.name })

        // Picks the only publication of the second category.
        model.selectPublication(categories[1]!!.applications!!.single()!!)
        model.confirmSelection()
        // Waits for both results of the confirm: the emitted event and the loaded translations.
        awaitMain { events.isNotEmpty() && AppPrefs.appTranslations != null }
        assertEquals("The Weekly", (events.single() as ScreenEvents.ConfigDownloaded).appConfig.app?.name)
        // The confirmed publication's short code is now the stored one.
        assertEquals("WEEKLY", runBlocking { prefs.getPreference(SharedPrefsConstants.APP_SHORTCODE_KEY, "").first() })

        // The selection is unchanged and now matches the stored short code, so this confirm only
        // emits a navigation back.
        model.confirmSelection()
        awaitMain { events.size == 2 }
        assertEquals(ScreenEvents.Navigate("back"), events[1])
    }
}
