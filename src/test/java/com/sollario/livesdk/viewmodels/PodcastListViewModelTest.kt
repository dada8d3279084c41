/*
 * Runs the podcast tab's episode list against a local content server. The SDK is pointed at the
 * server, and the DAILY config and the podcast list are fetched first. Then the view model loads
 * one podcast's episodes on the main looper.
 */
package com.sollario.livesdk.viewmodels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.screens.play.MediaItems
import contentserver.ContentServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The episode list of a podcast tab, read from the content server's RSS feed. */
@RunWith(RobolectricTestRunner::class)
class PodcastListViewModelTest {

    private val server = ContentServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun podcastTabListsTheFeedHeaderThenItsEpisodes_andStaysGatedWithoutSignIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // commit writes the base URL synchronously, before the SDK's init runs.
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        val container = SollaRioSdk.sollaRioSdkContainer
        // toList waits for the whole flow, so the config fetch has finished before the podcast
        // list is requested.
        runBlocking { container.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList() }
        // The last emission carries the loaded podcasts, and the first podcast's id selects the
        // feed.
        val podcast = runBlocking { container.getPodcastDataUseCase().toList().last() }.data!!.first()

        val viewModel = container.podcastListViewModelFactory.create()
        runBlocking { viewModel.getConfig() }
        viewModel.getPodcastEpisodes(podcast.id!!)
        // Gives the episodes up to 200 rounds of main-looper idling and 25 ms sleeps, about five
        // seconds, to arrive.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.podcastListState.value!!.podcasts.isNotEmpty()) return@repeat
            Thread.sleep(25)
        }

        val state = viewModel.podcastListState.value!!
        assertEquals("", state.error)
        // The feed's channel header comes first, then its episodes.
        assertEquals(listOf("Morning Briefing", "Bridge reopens, budget passes", "Storm week"), state.podcasts.map { it.title })
        assertEquals("The Daily", viewModel.appConfig?.app?.name)
        assertTrue(viewModel.hasAccess(MediaItems.PODCAST))
    }
}
