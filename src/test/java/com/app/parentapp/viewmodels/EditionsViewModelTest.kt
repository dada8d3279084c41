/*
 * Drives the editions view model end to end against a local content server. The test points the
 * SDK's stored base URL at the server, fetches the DAILY config through the repository, starts the
 * reader SDK manager, and then builds the view model from use cases that share that one
 * repository. The archive fragment the view model publishes is attached to a real activity. Its
 * nested replica page is polled until its recycler has items, and the window is measured by hand
 * so views get real sizes. The SDK and reader singletons are cleared after each test.
 */
package com.app.parentapp.viewmodels

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import brinelor.LiveAppSdkManager
import com.app.parentapp.R
import com.app.parentapp.di.SdkModule_ProvidesAppConfigRepositoryFactory
import com.app.parentapp.ui.fragment.LiveAppEditionTabArchive
import com.app.parentapp.ui.fragment.LiveAppReplicaPublicationFragment
import com.app.parentapp.usecase.GetKnownAppConfigUseCase_Factory
import com.app.parentapp.usecase.GetPublicationsUseCase_Factory
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.timessdk.SdkManagerInstance
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditionsViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = ContentServer().start()

    @After
    fun stop() {
        server.stop()
        // Passing null drops the singletons this test installs, so a later test in the same
        // process does not see a manager bound to a stopped server.
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    /**
     * Alternates draining the main looper with 20 ms sleeps, so work finishing on background
     * threads can post its result back. It gives up after ten seconds, and the final assertion
     * then fails unless done has become true.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Gives the decor view a fixed size when it is measured by hand, so its children get real
     * heights.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun theArchiveListsTheStoredConfigsReplicaEditionsWithHeight_theDatePickerNarrowsThem_andADownloadOffWifiIsBlocked() {
        // commit writes synchronously, so the base URL is in place before the repository makes its
        // first request.
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        val repository = SdkModule_ProvidesAppConfigRepositoryFactory.create()
        // Blocks until the DAILY config is fetched, so the known-config use case built below can
        // find it.
        runBlocking { repository.get().getAppConfig("DAILY", null, true) }
        // The API key given to the manager's config matches the one passed to initSdk.
        SdkManagerInstance.init(LiveAppSdkManager(AppConfig(app = App(psreaderapikey = "reader-key"))))
        SdkManagerInstance.getInstance()!!.initSdk(app, "reader-key") {}

        // Both use cases wrap the same repository, so the view model reads the config fetched
        // above.
        val viewModel = EditionsViewModel_Factory.create(GetPublicationsUseCase_Factory.create(repository),
            GetKnownAppConfigUseCase_Factory.create(repository)).get()
        viewModel.setupArchiveFragment(app)
        // setupArchiveFragment finishes asynchronously, and the fragment becomes readable only
        // after the main looper has run its result.
        idleUntil { viewModel.todaysPaperFragment.value != null }

        val archive = viewModel.todaysPaperFragment.value as LiveAppEditionTabArchive
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once instead of on a later looper turn, so its
        // publication list can be checked on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, archive).commitNow()
        assertEquals(listOf("Paper", "Digital editions"), archive.publicationsList!!.map { it.name })

        var list: RecyclerView? = null
        // The replica page sits two fragment managers deep, in the archive's child manager and
        // then that child's own manager. It may not exist yet, so each poll searches for it again
        // until its recycler has items.
        idleUntil {
            val page = archive.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<LiveAppReplicaPublicationFragment>().firstOrNull()
            list = page?.view?.findViewById<PSTitledContentRecycler>(R.id.ps_newsstand_archiveContainer)?.recyclerView
            (list?.adapter?.itemCount ?: 0) > 0
        }
        @Suppress("UNCHECKED_CAST")
        val editions = (list!!.adapter as com.sollario.readerui.component.adapter.BasicContentAdapter<ReaderEdition?>).items
        // The editions arrive newest first.
        assertEquals(listOf("daily-2026-12-15", "daily-2026-12-14", "daily-2026-12-12"), editions.map { it!!.id })

        val window = activity.window.decorView
        // The layout is run again after filtering, because findViewHolderForAdapterPosition
        // returns null for rows that have not been laid out.
        val layout = { window.measure(exactly(1080), exactly(1920)); window.layout(0, 0, 1080, 1920) }
        layout()
        assertTrue(activity.findViewById<View>(R.id.ps_newsstand_swipeRefresh)!!.height > 0)

        // Clicking the first row's timestamp opens the date picker that the following lines read
        // from the shadow dialog list.
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.timeStamp)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 11 is the twelfth month. The poll that
        // follows expects the edition dated after the chosen day to drop out.
        picker.updateDate(2026, 11, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // editions is the adapter's item list captured earlier, so this poll only sees the change
        // if the adapter updates that same list.
        idleUntil { editions.map { it!!.id } == listOf("daily-2026-12-14", "daily-2026-12-12") }
        layout()
        // The test never sets up a Wi-Fi connection. Clicking a row should therefore show the
        // blocked toast and start no activity.
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(app.getString(R.string.ps_download_blocked), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
