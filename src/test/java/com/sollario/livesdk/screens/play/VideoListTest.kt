/*
 * Runs the play tab's screens in Robolectric against a local content server started for each test
 * instance and stopped after each test. The first test writes the server address into the SDK's
 * preferences and initialises the SDK. It then collects the DAILY config and drives the play
 * screen view model until its sections and page cache are filled. Next it composes VideoList with
 * the "feed-sport" cards and checks sharing through the next started activity and bookmarking
 * through the bookmark DAO. The second test composes two VideoWebview players for one address and
 * walks the view tree to count their WebViews.
 */
package com.sollario.livesdk.screens.play

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.network.volley.SollaRioApi
import contentserver.ContentServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The play tab's sections and its video list, on the content server's DAILY publication. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class VideoListTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own started server, and
     * stopServer stops it afterwards.
     */
    private val server = ContentServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * Polls at most 200 times, idling the main looper before each check and sleeping 25 ms after a
     * miss, so roughly five seconds plus looper time. It returns silently when time runs out, so a
     * timeout surfaces only as the caller's next failing assertion or !!.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * Depth-first walk of the view tree. A WebView is returned on its own and not searched
     * further, any other ViewGroup contributes its children's results in order, and a plain View
     * yields an empty list.
     */
    private fun webViews(view: View): List<WebView> =
        if (view is WebView) listOf(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } }.orEmpty()

    @Test
    fun playTabSectionsComeFromTheConfig_videosListTheirFeed_shareAndBookmark() {
        // The base URL is committed synchronously before SollaRioSdk.init, so the SDK built next
        // already has the local server's address.
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        val container = SollaRioSdk.sollaRioSdkContainer
        // toList collects the config flow to its end, so the DAILY config is loaded before the
        // view model is created.
        runBlocking { container.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList() }

        val viewModel = container.playScreenViewModelFactory.create()
        // getMediaItems is called only after appConfigFetched turns true; the section order
        // checked next follows the served config.
        idleUntil { viewModel.appConfigFetched.value }
        viewModel.getMediaItems()
        assertEquals(listOf("Podcasts", "Puzzles", "Videos", "Radio"), viewModel.sectionsList.value!!.map { it.dynamicName })
        idleUntil { viewModel.mPageCacheLiveData.value!!.isNotEmpty() }
        // getValue throws NoSuchElementException if the cache holds no "feed-sport" entry, which
        // makes a missing feed fail here.
        val cards = viewModel.mPageCacheLiveData.value!!.getValue("feed-sport")

        // the list's own view model owner, as a NavHost entry gives it (AdViewModel is built plainly)
        val owner = object : ViewModelStoreOwner {
            // A fresh store for the composition, so view models VideoList obtains are kept apart
            // from any other test.
            override val viewModelStore = ViewModelStore()
        }
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // The three trailing lambdas are no-op callbacks; only the view model, nav
                // controller and cards matter here.
                VideoList(viewModel, rememberNavController(), cards, {}, {}, { _, _ -> })
            }
        }
        compose.onNodeWithText("Highlights: late winner seals cup tie").assertExists()
        assertTrue(viewModel.hasAccess(MediaItems.VIDEO))

        val card = cards.first().articleCards.first()
        viewModel.pressedShare(card, app, MediaItems.VIDEO)
        // nextStartedActivity pops the last recorded start. Sharing goes through a chooser, so the
        // share text sits inside its EXTRA_INTENT and must begin with the card's headline.
        val chooser = shadowOf(app).nextStartedActivity
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Highlights: late winner seals cup tie"))

        // The card's flag is checked at once, but the stored row appears later, so the test polls
        // the DAO before asserting it is non-null.
        viewModel.changeArticleBookmarkStatus(card, "VIDEO", "{}")
        assertTrue(card.isBookmarked)
        idleUntil { runBlocking { container.bookmarkDao.getBookmarkViaID(card.articleId!!) } != null }
        assertNotNull(runBlocking { container.bookmarkDao.getBookmarkViaID(card.articleId!!) })
    }

    @Test
    fun aSecondPlayerOfTheSameAddressGetsItsOwnWebView() {
        val url = server.baseUrl + "files/video.html"
        // Flipping this state after the first frame adds the second player into an already
        // composed tree.
        var radio by mutableStateOf(false)
        lateinit var root: View
        compose.setContent {
            root = LocalView.current.rootView
            Column {
                VideoWebview(Modifier, true, url)
                if (radio) VideoWebview(Modifier, true, url)
            }
        }
        compose.waitForIdle()
        radio = true
        compose.waitForIdle()
        // distinct drops repeated references. Two separate WebViews each loading the URL give
        // [url, url], while one shared WebView would give just [url].
        assertEquals(listOf(url, url), webViews(root).distinct().map { shadowOf(it).lastLoadedUrl })
    }
}
