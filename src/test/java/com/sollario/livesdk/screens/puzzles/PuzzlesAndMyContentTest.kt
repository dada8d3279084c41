/*
 * Tests puzzle lists, the puzzle viewer and MyContentScreen's saved tabs in Robolectric. Before
 * each test, the SDK is pointed at a local content server and the successful DAILY config is kept
 * in config. A reader SDK is also initialised. After each test the server stops and both
 * singletons are cleared. Each test seeds state through repositories, use cases, view models or
 * the downloads DAO, then composes a screen. It taps through semantics and waits both for the
 * shown text and, via waitForStored, for the database to match.
 */
package com.sollario.livesdk.screens.puzzles

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import brinelor.LiveAppSdkManager
import com.app.parentapp.screens.WebviewPuzzleScreen
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.mycontent.MyContentScreen
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.misc.DatePickerSetting
import com.sollario.timessdk.SdkManagerInstance
import contentserver.ContentServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/** Puzzler puzzles of the DAILY publication (C6) and its saved content (D1). */
@RunWith(RobolectricTestRunner::class)
class PuzzlesAndMyContentTest {

    /**
     * Compose runs its effects on Dispatchers.Main, which Robolectric drives on the test's main
     * looper.
     */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createComposeRule(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()
    private lateinit var config: AppConfig

    @Before
    fun startSdkAndReaderWithTheDailyConfig() {
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        // The last emission must be Resource.Success with non-null data; anything else fails setup
        // with a ClassCastException or a NullPointerException.
        config = runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList().last() }
            .let { (it as Resource.Success).data!! }
        // Every test has a reader instance, which storeDay uses for its date-picker preferences.
        SdkManagerInstance.init(LiveAppSdkManager(AppConfig(app = App(psreaderapikey = "reader-key"))))
        SdkManagerInstance.getInstance()!!.initSdk(app, "reader-key") {}
    }

    @After
    fun stop() {
        server.stop()
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    /** Waits for the database, letting the main looper run the view models' coroutines meanwhile. */
    private fun waitForStored(condition: suspend () -> Boolean) {
        // Makes at most 100 rounds of idling Compose, checking and sleeping 100 ms, so about ten
        // seconds plus idle time. It then fails with an AssertionError instead of returning.
        repeat(100) {
            compose.waitForIdle()
            if (runBlocking { condition() }) return
            Thread.sleep(100)
        }
        throw AssertionError("not stored")
    }

    /** The clickable icons (bookmark, back): a list row is clickable too but has text, not an image role. */
    private fun iconButtons() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image))

    /**
     * Indexing with size minus one picks the last matching icon and throws when none match.
     */
    private fun lastIconButton() = iconButtons().let { it[it.fetchSemanticsNodes().size - 1] }

    /** Stores the day ("yyyy/MM/dd") as the date picker's choice under the key. */
    private fun storeDay(key: String, day: String) =
        ReaderManagerInstance.getInstance().preferenceManager.setDatePickerValue(key, DatePickerSetting().apply {
            // Parses the day at local midnight with the default locale and time zone, so
            // "2024/03/05" is stored as that day's midnight in epoch milliseconds.
            dateTimestamp = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(day)!!.time
        })

    /**
     * waitUntil throws once ten seconds pass without a node showing the text.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun puzzlerListShowsThePuzzlesOfTheSavedDay_andATapWithoutSignInAsksForTheAccount() {
        // The puzzler URL serves as the date-picker key that the puzzler list reads its day from.
        val url = config.app!!.puzzlerurl!!
        storeDay(url, "2024/03/05")
        val events = mutableListOf<ActionEvent>()
        // An unconfined scope collects bus events into the list as they are sent and is cancelled
        // at the test's end.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { ActionEventBus.actionEvents().collect { events.add(it) } }
        val viewModel = SollaRioSdk.sollaRioSdkContainer.puzzlerPuzzlesViewModelFactory.create()
        compose.setContent { PuzzlerPuzzlesScreen(url, viewModel, rememberNavController()) }

        waitForText("5 March 2024")
        waitForText("Number puzzle (hard)")
        // The second puzzle's id carries the stored day, showing that the list was fetched for
        // that day and not for today.
        assertEquals("numbers-hard-2024-03-05", viewModel.puzzlesState.value.puzzles[1].puzzleid)
        compose.onNodeWithText("Number puzzle (hard)").performClick()
        // Tapping a puzzle without a signed-in account sends a MYACCOUNT action event.
        compose.waitUntil(5_000) { events.any { it.event == "MYACCOUNT" } }
        scope.cancel()
    }

    @Test
    fun savedPuzzlesTabListsTheBookmarkedPuzzleOfEachKind_andRemovingOneLeavesItsEmptyState() {
        val container = SollaRioSdk.sollaRioSdkContainer
        runBlocking {
            // Bookmarks the first puzzler puzzle of 5 March 2024 directly through the use case.
            val puzzle = container.puzzlerPuzzlesRepository.getPuzzles(config.app!!.puzzlerurl!!, "2024-03-05")!!.first()
            container.updatePuzzlerPuzzleUseCase(puzzle.copy(bookmarkStatus = true))
        }
        // This bookmark is stored asynchronously, hence the wait for the repository before
        // composing.
        container.webviewPuzzleViewModelFactory.create().bookmarkPuzzle(PuzzleDetails("Word puzzle", server.baseUrl + "files/puzzle.html", date = "2024-03-04"))
        waitForStored { container.webviewPuzzleRepository.getBookmarkedPuzzles().isNotEmpty() }
        compose.setContent { MyContentScreen(rememberNavController(), config) }

        // The screen opens on the articles tab, which has nothing saved.
        waitForText("No saved articles")
        compose.onNodeWithText("puzzles").performScrollTo().performClick()
        waitForText("Number puzzle")
        waitForText("5 March 2024")
        waitForText("Word puzzle")
        // The first icon is the Number puzzle's bookmark. After it is removed, its kind shows the
        // empty view while Word puzzle stays listed.
        iconButtons()[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("No saved puzzles")
        waitForStored { container.puzzlerPuzzlesRepository.getBookmarkedPuzzles().isEmpty() }
    }

    @Test
    fun aSavedVideoRemovedAndUndoneIsBackAmongTheVideos() {
        val container = SollaRioSdk.sollaRioSdkContainer
        // single throws unless exactly one bookmark is stored. A failure therefore means no saved
        // bookmark, and success yields its type.
        val videoType = suspend { container.getBookmarkedArticlesUseCase().toList().last().data!!.single().bookmarkType }
        runBlocking {
            // The feed's articles are fetched before article s1 is bookmarked as a video.
            container.getArticlesForFeedUseCase("feed-sport").toList()
            container.bookmarkArticleUsecase("s1", "VIDEO", "", "Highlights: late winner seals cup tie").toList()
        }
        compose.setContent { MyContentScreen(rememberNavController(), config) }
        waitForText("No saved articles")
        // The tab is matched ignoring case.
        compose.onNode(hasText("videos", ignoreCase = true)).performScrollTo().performClick()
        waitForText("Highlights: late winner seals cup tie")

        lastIconButton().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Video bookmark removed")
        // Waits until the removal is stored, which is when videoType fails.
        waitForStored { runCatching { videoType() }.isFailure }
        // The snackbar's Cancel restores the bookmark, with its VIDEO type.
        compose.onNodeWithText("Cancel").performSemanticsAction(SemanticsActions.OnClick)
        waitForStored { runCatching { videoType() }.getOrNull() == "VIDEO" }
    }

    @Test
    fun aWebPuzzleOfTodayIsBookmarked_andTheSnackbarsCancelUndoesIt() {
        val saved = suspend { SollaRioSdk.sollaRioSdkContainer.webviewPuzzleRepository.getBookmarkedPuzzles() }
        compose.setContent { WebviewPuzzleScreen(config, rememberNavController()) }
        waitForText("Number puzzle (hard)")

        // Bookmarks the first listed puzzle. It is stored under the name "Number puzzle", without
        // the "(hard)" shown in the list.
        iconButtons()[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Puzzle bookmarked")
        waitForStored { saved().map { it.name } == listOf("Number puzzle") }
        compose.onNodeWithText("Cancel").performSemanticsAction(SemanticsActions.OnClick)
        waitForStored { saved().isEmpty() }
    }

    @Test
    fun theXmlFeedKeepsThePhonesGames_andTheViewerBookmarksOne() {
        val container = SollaRioSdk.sollaRioSdkContainer
        // Of the XML feed's games, only the "numbers" key is kept.
        val keys = runBlocking { container.puzzlesRepository.getPuzzles(config.puzzles!!.value!!).map { it.key } }
        assertEquals(listOf("numbers"), keys)
        compose.setContent { PuzzleViewerScreen("numbers") }
        waitForText("Puzzles")

        // The last icon is the viewer's bookmark button.
        lastIconButton().performSemanticsAction(SemanticsActions.OnClick)
        waitForStored { container.puzzlesRepository.getBookmarkedPuzzles().map { it.key } == listOf("numbers") }
    }

    @Test
    fun savedPuzzlesTabShowsOneEmptyViewWithNoBookmark_andNoneBesideAWebBookmark() {
        val container = SollaRioSdk.sollaRioSdkContainer
        // counted once both kinds' lists have had time to load
        val emptyViews = { repeat(5) { compose.waitForIdle(); Thread.sleep(100) }; compose.onAllNodes(hasText("No saved puzzles")).fetchSemanticsNodes().size }
        compose.setContent { MyContentScreen(rememberNavController(), config) }
        compose.onNodeWithText("puzzles").performScrollTo().performClick()
        waitForText("No saved puzzles")
        // With no bookmark of any kind, exactly one empty view is shown, not one for each kind.
        assertEquals(1, emptyViews())

        container.webviewPuzzleViewModelFactory.create().bookmarkPuzzle(PuzzleDetails("Word puzzle", server.baseUrl + "files/puzzle.html", date = "2024-03-04"))
        waitForStored { container.webviewPuzzleRepository.getBookmarkedPuzzles().isNotEmpty() }
        // Switching tabs away and back lets the puzzles tab load the web bookmark stored after it
        // was first shown.
        compose.onNodeWithText("articles").performScrollTo().performClick()
        compose.onNodeWithText("puzzles").performScrollTo().performClick()
        waitForText("Word puzzle")
        // A web bookmark alone leaves no empty view at all.
        assertEquals(0, emptyViews())
    }

    @Test
    fun savedPodcastsTabListsTheDownloadedEpisode_andADeleteTakesItOffAtOnce() {
        runBlocking {
            // The "date" entry of the map is what the row shows as its date.
            SollaRioSdk.sollaRioSdkContainer.downloadsDao.addDownload(DownloadEntity("ep.wav", "Storm week", "", 8, null, "Morning Briefing",
                server.baseUrl + "audio/ep1.wav", hashMapOf("date" to "14 December 2026")))
        }
        compose.setContent { MyContentScreen(rememberNavController(), config) }
        compose.onNodeWithText("podcasts").performScrollTo().performClick()
        waitForText("Storm week")
        waitForText("14 December 2026")
        compose.onNodeWithContentDescription("Delete Download").performClick()
        // The empty state appears right after the delete, without waiting on storage.
        waitForText("No saved podcasts")
    }

    @Test
    fun aWebPuzzleListShownAgainListsTheRangeChosenBefore() {
        val guid = config.app!!.puzzleappguid!!
        // The "-start" key holds the range's first day and the bare guid key its last, so the list
        // shows 4 March 2024.
        storeDay("$guid-start", "2024/03/04")
        storeDay(guid, "2024/03/05")
        compose.setContent { WebviewPuzzleScreen(config, rememberNavController()) }
        waitForText("4 March 2024")
    }
}
