/*
 * Tests PodcastViewerScreen in Robolectric against a local content server. stormWeek prepares each
 * test: it points the SDK at the server and loads the DAILY config, the podcast list and the first
 * podcast's episodes. It also fakes the active network's transport and returns the stored "Storm
 * week" episode. The cellular test seeds a download row, then checks listening, deleting, the
 * refusal to download off Wi-Fi, and that download events for another URL leave the button alone.
 * The Wi-Fi test performs a real download into the app's files and reopens the screen. It checks
 * that listening plays the local file and that deleting removes it. After each test the server
 * stops and both SDK singletons are cleared.
 */
package com.sollario.livesdk.screens.podcast

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import brinelor.LiveAppSdkManager
import com.sollario.livesdk.R
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.DownloadEventBus
import com.sollario.livesdk.bus.event.DownloadUpdateEvent
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.data.entity.PodcastEpisodeEntity
import com.sollario.livesdk.managers.download.DownloadStatus
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance
import contentserver.ContentServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** The podcast episode viewer: details, listen, and its download button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class PodcastViewerScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()

    @After
    fun stop() {
        server.stop()
        // Clearing both singletons keeps a reader set up by one test from leaking into the next
        // test.
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    /** DAILY's "Storm week" episode, stored as the podcast list stores it; the network on [transport]. */
    private fun stormWeek(transport: Int): PodcastEpisodeEntity {
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        val container = SollaRioSdk.sollaRioSdkContainer
        runBlocking { container.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList() }
        // The last emission of the podcast flow carries the data, and the first podcast in it is
        // the one whose episodes are loaded.
        val podcast = runBlocking { container.getPodcastDataUseCase().toList().last() }.data!!.first()
        // The episodes are collected only for their side effect of being stored; they are read
        // back from podcastDao below.
        runBlocking { container.getPodcastEpisodesForPodcastUseCase(podcast.id!!).toList() }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The capabilities hold exactly the given transport plus internet access and replace those
        // of the shadow's active network.
        val network = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(transport)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
        // first with a predicate throws if no stored episode is titled "Storm week".
        return runBlocking { container.podcastDao.getPodcastWithEpisodes(podcast.id!!) }.first().podcastEpisodes.first { it.title == "Storm week" }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun viewerShowsTheEpisode_listensThroughTheSdk_deletesItsDownload_andKeepsNewDownloadsToWifi_followingOnlyItsOwn() {
        val episode = stormWeek(NetworkCapabilities.TRANSPORT_CELLULAR)
        val container = SollaRioSdk.sollaRioSdkContainer
        runBlocking {
            // Seeds a download row carrying the episode's enclosure, so the screen opens showing
            // its delete button.
            container.downloadsDao.addDownload(DownloadEntity(0, "ep.wav", "ep.wav", "", 8, null, "Host", episode.enclosure, null))
        }

        compose.setContent { PodcastViewerScreen(episode.modelId!!, "Morning Briefing", "cover") }
        compose.waitUntilAtLeastOneExists(hasContentDescription("Delete Download"), 5000)
        compose.onNodeWithText(episode.title).assertExists()

        compose.onNodeWithText("Listen now").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With only the seeded row, listening passes the episode's enclosure URL to the SDK's
        // audio event.
        assertEquals(episode.enclosure, (SollaRioSdk.audioButtonPressedEvent.value as AudioItem).url)

        compose.onNodeWithContentDescription("Delete Download").performClick()
        compose.waitUntilAtLeastOneExists(hasText(app.getString(R.string.download_deleted_message)), 5000)
        // The delete runs asynchronously, so the table is polled until it is empty.
        compose.waitUntil(5000) { runBlocking { container.downloadsDao.getAllDownloads() }.isEmpty() }

        compose.onNodeWithContentDescription("Download").performClick()
        // On the cellular network set up above, the tap shows the Wi-Fi-only message and stores no
        // download.
        compose.waitUntilAtLeastOneExists(hasText(app.getString(R.string.download_wifi_only_message)), 5000)
        assertEquals(0, runBlocking { container.downloadsDao.getAllDownloads() }.size)

        // another episode's finished download leaves this one's button as it is
        DownloadEventBus.sendDownloadUpdateEvent(DownloadUpdateEvent(DownloadStatus.DOWNLOAD_FINISHED, episode.enclosure + "?other", 100))
        // The URL differs only by a suffix, so the button must stay as it is; a prefix match would
        // wrongly switch it.
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Download").assertExists()
        // The exact enclosure switches the button to delete from the event alone, even though no
        // download row is stored.
        DownloadEventBus.sendDownloadUpdateEvent(DownloadUpdateEvent(DownloadStatus.DOWNLOAD_FINISHED, episode.enclosure!!, 100))
        compose.waitUntilAtLeastOneExists(hasContentDescription("Delete Download"), 5000)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aDownloadOnWifiIsPlayedFromItsFile_andDeletingItRemovesTheFile() {
        val episode = stormWeek(NetworkCapabilities.TRANSPORT_WIFI)
        // Installs a LiveAppSdkManager carrying the reader key and initialises it; stop clears it
        // again.
        SdkManagerInstance.init(LiveAppSdkManager(AppConfig(app = App(psreaderapikey = "reader-key"))))
        SdkManagerInstance.getInstance()!!.initSdk(app, "reader-key") {}
        // Bumping this counter changes the key below, which disposes the screen and composes a new
        // one, as reopening it would.
        var opened by mutableIntStateOf(0)
        compose.setContent { key(opened) { PodcastViewerScreen(episode.modelId!!, "Morning Briefing", "cover") } }
        compose.waitUntilAtLeastOneExists(hasContentDescription("Download"), 5000)
        compose.onNodeWithContentDescription("Download").performClick()
        compose.waitUntilAtLeastOneExists(hasContentDescription("Delete Download"), 10_000)
        // single fails unless exactly one download row exists, and that row's uri is the
        // downloaded file's path.
        val file = File(runBlocking { SollaRioSdk.sollaRioSdkContainer.downloadsDao.getAllDownloads() }.single().uri!!)
        assertEquals(File(app.filesDir, "audio_podcast"), file.parentFile)

        // The recreated screen must rebuild its delete state from storage, since no download event
        // follows.
        opened++
        compose.waitUntilAtLeastOneExists(hasContentDescription("Delete Download"), 5000)
        compose.onNodeWithText("Listen now").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A finished download is played from its file path rather than from the enclosure URL.
        assertEquals(file.path, (SollaRioSdk.audioButtonPressedEvent.value as AudioItem).url)
        compose.onNodeWithContentDescription("Delete Download").performClick()
        // Deletion happens off the test thread, so the file's absence is polled.
        compose.waitUntil(5000) { !file.exists() }
    }
}
