/*
 * Tests the live front (LiveScreen) and the search screen against the DAILY config served by a
 * local ContentServer. Each test starts the SDK with that config and renders a screen inside a
 * hand-made ViewModelStoreOwner. It then waits for text and clicks tabs, swipes the pager, or
 * presses the cards' unlabeled icon buttons by their position on screen. Results are read from the
 * semantics tree, the live screen view model's page cache, stored bookmarks, started activities
 * and ActionEventBus events. Some tests give the emulated network internet access through
 * Robolectric's connectivity shadow. Teardown stops the server and clears the two global SDK
 * managers.
 */
package com.sollario.livesdk.screens

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import brinelor.LiveAppSdkManager
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.mapper.AppConfigEntityMapper
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.livescreen.LiveScreen
import com.sollario.livesdk.screens.searchscreen.SearchScreen
import com.sollario.reader_sdk.ReaderManagerInstance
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.ArticleViewerScreen

/** The live front and the search screen of the SDK, on the content server's DAILY publication. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class LiveAndSearchScreensTest {

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createComposeRule(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()

    /** The screens' own view model owner, as a NavHost entry gives them (AdViewModel is built plainly). */
    private val owner = object : ViewModelStoreOwner {
        // A fresh store per test instance, so view models do not carry over from one test to the
        // next.
        override val viewModelStore = ViewModelStore()
    }

    @Before
    fun startSdkWithTheDailyConfig() {
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        val config = runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList().last() }
        // The config must load as Success, or every screen test after it would fail for the wrong
        // reason.
        assertTrue(config is Resource.Success)
    }

    @After
    fun stopServer() {
        server.stop()
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    /**
     * Unlike the custom tab test, this matches substrings, so longer texts such as summaries or
     * counts can be found by part of their text.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Section 1 and subsection 0 are the default. Of the nine values passed to selectedItem, only
     * the first (the id) and the third (the feed) reach opened.
     */
    private fun showLiveFront(section: Int = 1, opened: (String, String) -> Unit = { _, _ -> }) = compose.setContent {
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
            LiveScreen(selectedItem = { id, _, feed, _, _, _, _, _, _ -> opened(id, feed) }, topicSelector = {}, navigateToScreen = {},
                optionalSectionIndex = section, optionalSubsectionIndex = 0)
        }
    }

    private fun goOnline() {
        // Gives the active network the INTERNET capability.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** The pager of the front's pages: the first node that scrolls to an index (the cards' rows come after it). */
    private fun pager() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex))[0]

    /** The cards' icon buttons (audio, share, bookmark), which have no label. */
    private fun icons() = compose.onAllNodes(hasClickAction() and hasContentDescription(""))

    /** The News page's first card, as the front draws it. */
    private fun firstCard() = SollaRioSdk.sollaRioSdkContainer.liveScreenViewModelFactory.create().getPageCacheItem("feed-news", 0)!!.articleCards[0]

    @Test
    fun liveFrontShowsTheCardsOfASectionByType_sectionCardsFetchTheirOwnFeed() {
        // The default section is 1, which shows the News page.
        showLiveFront()
        waitForText("Harbour bridge reopens after repairs")
        // one card of each kind of the News feed: large, large centred, double (two articles), long, list
        listOf("Harbour bridge reopens after repairs", "City council approves new budget", "Rail timetable changes from Sunday",
            "Library extends opening hours", "Flood defences tested in winter storm").forEach { waitForText(it) }
        waitForText("The harbour bridge carries traffic again after eight months of repairs.")
        // the list card numbers its article; the section row and column cards fetch the Sport and Culture feeds on their own
        waitForText("Highlights: late winner seals cup tie")
        waitForText("Winter festival fills the old town")
        assertTrue(compose.onAllNodes(hasText("6")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theSectionAndSubsectionRowsFollowThePages() {
        showLiveFront()
        waitForText("Top stories")
        // The first node labelled "Culture" is clicked. Waiting for "Top stories" to vanish shows
        // that the subsection row changed along with the page.
        compose.onAllNodesWithText("Culture")[0].performClick()
        waitForText("Winter festival fills the old town")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Top stories")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun eachSectionTabOpensItsOwnPage() {
        showLiveFront()
        waitForText("Top stories")
        // the section row's tabs come first, in one line
        val tabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        // Counts only the tabs whose top edge matches the first tab's, which excludes the
        // subsection tabs in the row below. Four section tabs are expected.
        val sections = tabs.fetchSemanticsNodes().let { nodes -> nodes.count { it.boundsInRoot.top == nodes[0].boundsInRoot.top } }
        assertEquals(4, sections)
        // Each tab is clicked in turn, and the test waits until that tab reports Selected.
        repeat(sections) { tab ->
            tabs[tab].performClick()
            compose.until { tabs[tab].fetchSemanticsNode().config.getOrNull(SemanticsProperties.Selected) == true }
        }
    }

    @Test
    fun aSectionTabAfterAHiddenSectionIsSelected() {
        val container = SollaRioSdk.sollaRioSdkContainer
        val config = runBlocking { container.getAppConfigResponseUseCase() }!!
        // A copy of the config with Culture hidden is written back through the DAO before the
        // front is shown.
        val hidden = config.copy(sections = config.sections?.map { if (it?.name == "Culture") it.copy(isHidden = true) else it })
        runBlocking { container.appConfigDao.upsertAppConfig(AppConfigEntityMapper().mapModelToEntity(hidden)) }
        showLiveFront()
        waitForText("Top stories")
        // Arts is the fourth section but the third tab shown
        val arts = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText("Arts"))[0]
        arts.performClick()
        compose.until { arts.fetchSemanticsNode().config.getOrNull(SemanticsProperties.Selected) == true }
    }

    @Test
    fun swipingFromAOneTabSectionToASecondSubsectionShowsBothRows() {
        showLiveFront()
        waitForText("Top stories")
        // the Sport section's page has one subsection; the page before it is News' second
        compose.onAllNodesWithText("Sport")[0].performClick()
        compose.until { compose.onAllNodes(hasText("Top stories")).fetchSemanticsNodes().isEmpty() }
        pager().performTouchInput { swipeRight() }
        compose.until { compose.onAllNodes(hasText("Top stories")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Sport")[1].assertIsSelected()
    }

    @Test
    fun aCardsBookmarkIsUndoneFromItsSnackbar() {
        showLiveFront()
        waitForText("Harbour bridge reopens after repairs")
        // With the labels missing, index 2 is the bookmark of the first card (audio, share,
        // bookmark).
        icons()[2].performClick()
        waitForText("Cancel")
        // firstCard reads the News page's first card from the page cache, through a view model
        // made by the same factory.
        assertTrue(firstCard().isBookmarked)
        compose.onNodeWithText("Cancel").performClick()
        compose.until { !firstCard().isBookmarked }
    }

    /** Shows the front, does [onTheFront], presses the bookmark in n1's viewer until the saved ids are [saved], and goes back. */
    private fun bookmarkInTheViewer(saved: List<String>, onTheFront: () -> Unit = {}) {
        // Because viewing is Compose state, setting it swaps LiveScreen and ArticleViewerScreen
        // inside the same composition and view model owner. The viewer's last lambda is
        // navigateUp, which returns to the front.
        var viewing by mutableStateOf(false)
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                if (viewing) ArticleViewerScreen("n1", " ", "feed-news", 0, 1, 0, "News", "News", "Navigation", rememberNavController(), { _, _ -> }, { viewing = false })
                else LiveScreen(selectedItem = { _, _, _, _, _, _, _, _, _ -> }, topicSelector = {}, navigateToScreen = {},
                    optionalSectionIndex = 1, optionalSubsectionIndex = 0)
            }
        }
        waitForText("Harbour bridge reopens after repairs")
        onTheFront()
        viewing = true
        // Waits until only one to six clickable nodes remain, which means the front's cards have
        // gone and the viewer's top bar is showing.
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size in 1..6 }
        // The viewer's top-bar button at index 1 is bookmark.
        compose.topBarButton(1).performClick()
        compose.until { bookmarkedIds() == saved }
        viewing = false
    }

    @Test
    fun aBookmarkMadeInTheViewerReachesTheFrontsCard() {
        bookmarkInTheViewer(listOf("n1"))
        compose.until { firstCard().isBookmarked }
    }

    @Test
    fun aBookmarkRemovedInTheViewerLeavesTheFrontsCard() {
        bookmarkInTheViewer(emptyList()) {
            // The card bookmarks n1 first, so the viewer's press then removes it and the expected
            // ids are empty.
            icons()[2].performClick()
            compose.until { bookmarkedIds() == listOf("n1") && firstCard().isBookmarked }
        }
        compose.until { !firstCard().isBookmarked }
    }

    @Test
    fun shareOnASectionRowItemOpensTheChooser() {
        showLiveFront()
        pressShareOf("Highlights: late winner seals cup tie")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }

    /** Presses share among the icons (audio, share, bookmark) of the item headed [headline]: the first ones below it in its column. */
    private fun pressShareOf(headline: String) {
        waitForText(headline)
        val text = compose.onAllNodesWithText(headline)[0].fetchSemanticsNode().boundsInRoot
        // Keeps the icons whose top is at or below the headline's top and which overlap it
        // horizontally. withIndex keeps each icon's position in icons().
        val below = icons().fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.let { b -> b.top >= text.top && b.left < text.right && b.right > text.left } }
        // Takes the topmost row of those icons, ordered left to right, so index 1 is share.
        val first = below.filter { it.value.boundsInRoot.top == below.minOf { it.value.boundsInRoot.top } }.sortedBy { it.value.boundsInRoot.left }
        icons()[first[1].index].performClick()
    }

    @Test
    fun shareOnAnAuthorColumnItemAndAGridItemOpensTheChooserWithHeadlineAndLink() {
        // the Culture page's author column holds Sport articles, the Sport page's grid News articles
        showLiveFront(section = 0)
        pressShareOf("Why the derby still matters")
        // nextStartedActivity removes the activity it returns, so each call reads the next
        // chooser. The shared text is the chooser's wrapped intent's EXTRA_TEXT: the headline, a
        // newline, then the article URL.
        val shared = { shadowOf(app).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT) }
        assertEquals("Why the derby still matters\n${server.baseUrl}article?id=s2", shared())
        compose.onAllNodesWithText("Sport")[0].performClick()
        pressShareOf("Library extends opening hours")
        assertEquals("Library extends opening hours\n${server.baseUrl}article?id=n4", shared())
    }

    @Test
    fun anAdvertDrawnBeforeItShowedIsRequestedOnceItShows() {
        // adverts are drawn only online
        goOnline()
        showLiveFront(section = 0)
        waitForText("Choir concert sold out")
        // a short drag let go draws the News page at the edge, its advert out of sight, and snaps back
        pager().performTouchInput { down(center); moveBy(Offset(-45f, 0f)); up() }
        // A full swipe left then moves on to the News page.
        pager().performTouchInput { swipeLeft() }
        waitForText("Schools prepare for exam season")
        // the advert service stand-in fails every request, which hides the card
        compose.until { compose.onAllNodes(hasText("Advertisement")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aFailedAdvertSlotStaysHiddenWhenItsCardIsDrawnAgain() {
        // adverts are drawn only online
        goOnline()
        showLiveFront()
        waitForText("Schools prepare for exam season")
        compose.onAllNodesWithText("Culture")[0].performClick()
        waitForText("Winter festival fills the old town")
        compose.onAllNodesWithText("News")[0].performClick()
        waitForText("Schools prepare for exam season")
        // The test waits until Compose is idle, then checks once that the failed advert did not
        // come back.
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText("Advertisement")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aPaidArticleWithoutAccessStaysGated() {
        val events = mutableListOf<ActionEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Unconfined subscribes the collector at once, before the front is shown.
        scope.launch { ActionEventBus.actionEvents().collect { events.add(it) } }
        showLiveFront()
        waitForText("Flood defences tested in winter storm")
        compose.onNodeWithText("Flood defences tested in winter storm").performClick()
        compose.waitUntil(5_000) { events.any { it.event == "MYACCOUNT" } }
        // The gated article's id arrives under the placeholder key, as in the viewer's subscribe
        // event.
        assertEquals("n5", events.first { it.event == "MYACCOUNT" }.params["%PURCHASE_ARTICLE_ID_TRIGGER%"])
        // kept for the viewer to reopen after sign-in, with the JSON that the login collector hands on
        assertTrue(SollaRioSdk.lastOpenedArticle!!.encodedJsonString.contains("\"uniqueID\":\"n5\""))
        scope.cancel()
    }

    @Test
    fun aFreeArticleOpensWithItsIdAndFeed() {
        // The WEEKLY config is fetched too, as in aSearchResultOpensItsArticle, before the front
        // is shown.
        runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase("WEEKLY", lastSynchronised = 1).toList() }
        var opened: Pair<String, String>? = null
        showLiveFront(section = 0) { id, feed -> opened = id to feed }
        waitForText("Winter festival fills the old town")
        compose.onNodeWithText("Winter festival fills the old town").performClick()
        // the click is tracked and resolved off the main thread before the event reaches the screen
        Thread.sleep(2_000)
        compose.waitForIdle()
        // The opened pair is the card's id with its own feed, not the page's feed.
        assertEquals("c2" to "feed-culture", opened)
    }

    /** Searches "harbour" on the search screen, whose result taps go to [selected] as the app's callback. */
    private fun searchHarbour(selected: (String?) -> Unit = {}) {
        // the reader SDK as the app's start sets it up: "All" also searches the pages of the newest replica edition
        SdkManagerInstance.init(LiveAppSdkManager(AppConfig(app = App(psreaderapikey = "reader-key"))))
        SdkManagerInstance.getInstance()!!.initSdk(app, "reader-key") {}
        // The search callback gets six values, and only the first, the id, reaches selected.
        compose.setContent { SearchScreen(rememberNavController()) { id, _, _, _, _, _ -> selected(id) } }
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("harbour")
        // The IME action submits the typed term.
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    @Test
    fun searchForATermShowsTheCountAndOnlyTheMatchingArticles() {
        searchHarbour()
        // The default tab counts 4 results, one more than the Articles tab's 3.
        waitForText("4 results")
        compose.onNodeWithText("Articles").performClick()
        waitForText("3 results")
        listOf("Harbour bridge reopens after repairs", "Marathon route moves to the seafront", "Museum shows harbour photographs").forEach { waitForText(it) }
        // n2 does not mention the term, so it is absent from the results.
        assertTrue(compose.onAllNodes(hasText("City council approves new budget")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aSearchResultOpensItsArticle() {
        // WEEKLY's articles need no subscription
        runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase("WEEKLY", lastSynchronised = 1).toList() }
        var opened: String? = null
        searchHarbour { opened = it }
        waitForText("Harbour bridge reopens after repairs")
        compose.onAllNodesWithText("Harbour bridge reopens after repairs")[0].performClick()
        compose.until { opened == "n1" }
    }

    @Test
    fun aCardsAudioButtonHandsItsArticleToThePlayer() {
        val played = mutableListOf<ActionEvent.PlayAudioAction>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Only PlayAudioAction events are kept from the bus.
        scope.launch { ActionEventBus.actionEvents().collect { if (it is ActionEvent.PlayAudioAction) played.add(it) } }
        // the audio button works online
        goOnline()
        showLiveFront()
        waitForText("Harbour bridge reopens after repairs")
        // Index 0 is the first card's audio button.
        icons()[0].performClick()
        compose.until { played.isNotEmpty() }
        // The action carries the card's headline as the audio title.
        assertEquals("Harbour bridge reopens after repairs", played[0].audio?.title)
        scope.cancel()
    }
}
