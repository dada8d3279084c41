/*
 * Drives the SDK's article screens under Robolectric: the article viewer, the gallery, the helper
 * screens, commenting and data capture. The screen is 420dp wide and 2000dp tall. Before each test
 * the SDK is pointed at a local ContentServer, the DAILY config and the News feed are loaded, and
 * an unconfined coroutine records every ActionEventBus event. Each test renders one screen, waits
 * for its WebView HTML or text to appear, then acts through clicks, swipes, simulated link loads
 * or calls to the JavaScript interface. It then checks bookmarks, preferences, started activities
 * or recorded events. Teardown cancels the collector, stops the server and clears the two global
 * SDK manager instances.
 */
package com.sollario.livesdk.screens

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeLeft
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import brinelor.LiveAppSdkManager
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.DataCaptureFormItem
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.gallery.GalleryScreen
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.navigation.SollaRioSDKNavGraph
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.commenting.CommentingScreen
import com.sollario.livesdk.screens.datacapture.DataCaptureScreen
import com.sollario.livesdk.ui.shared.DataCaptureTextInput
import com.sollario.livesdk.ui.shared.HelperScreens
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.translation.JavaScriptInterface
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ArticleViewerScreen

/** The article viewer, the image gallery, the helper screens, the commenting and the data capture screens of the SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h2000dp")
class ArticleScreensTest {

    /**
     * Dispatchers.Main is passed as the rule's effect context, which is an experimental API, hence
     * the opt-in.
     */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()
    /**
     * The list tolerates the collector adding events while the test thread reads them.
     */
    private val events = java.util.concurrent.CopyOnWriteArrayList<ActionEvent>()
    /**
     * Unconfined runs the collector in the caller until its first suspension, so it is subscribed
     * before any screen is shown.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun startSdkWithTheDailyConfigAndNews() {
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        // toList().last() waits for the flow to finish and takes its final Resource. Asserting
        // Success here makes a failed fetch stop the test at setup rather than somewhere inside a
        // screen.
        val config = runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList().last() }
        assertTrue(config is Resource.Success)
        // The News feed is collected to completion for its effects, and its result is discarded.
        runBlocking { SollaRioSdk.sollaRioSdkContainer.getArticlesForFeedUseCase("feed-news").toList() }
        scope.launch { ActionEventBus.actionEvents().collect { events.add(it) } }
    }

    @After
    fun stopServer() {
        scope.cancel()
        server.stop()
        // Some tests install these global managers, so they are reset to null to keep them from
        // reaching the next test.
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    /**
     * Walks the view tree depth-first from the window's decor view. It returns every view of the
     * given type, including the root itself when it matches, in child order. This is how the
     * Android views hosted by Compose, such as WebView, are found.
     */
    private fun <T : View> views(type: Class<T>, view: View = compose.activity.window.decorView): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(type, group.getChildAt(it)) } } ?: emptyList())

    /**
     * Matches on a TextView's whole text, not a substring.
     */
    private fun caption(text: String) = views(TextView::class.java).any { it.text.toString() == text }

    /** The WebView whose loaded article HTML holds the text. */
    private fun pageWith(text: String): WebView {
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call instead of
        // rendering it, so the test waits until some WebView's recorded HTML holds the text.
        compose.until {
            views(WebView::class.java).any { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains(text) == true }
        }
        // The WebView is looked up again after the wait; the wait guarantees that one matches.
        return views(WebView::class.java).first { shadowOf(it).lastLoadDataWithBaseURL.data.contains(text) }
    }

    /**
     * Calls the WebView client's shouldOverrideUrlLoading with a hand-built main-frame GET request
     * that has a gesture, as a tapped link would. It returns true when the client handles the URL
     * itself instead of letting the WebView load it.
     */
    private fun WebView.follow(url: String): Boolean = webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /** Opened as the live front's route opens it: the id in the last segment, the card's place in the feed. */
    private fun showArticle(id: String, index: Int, navigateUp: () -> Unit = {}, openGallery: (String, String) -> Unit = { _, _ -> }) = compose.setContent {
        ArticleViewerScreen(id, " ", "feed-news", index, 0, 0, "News", "News", "Navigation", rememberNavController(),
            openGallery = openGallery, navigateUp = navigateUp)
    }

    @Test
    fun theViewerPagesOverTheSectionsArticlesOnly_appBackLeavesIt() {
        var left = false
        // n6 sits at index 5 of the News feed.
        showArticle("n6", 5, navigateUp = { left = true })
        val page = pageWith("Schools prepare for exam season")
        // the last article: an advert and section cards follow it in the feed
        compose.onRoot().performTouchInput { swipeLeft() }
        // Runs the main looper for 20 steps of 50 ms, one second of simulated time, so the pager's
        // swipe can settle.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // The last opened article is still n6, so the swipe did not move onto the advert or
        // section cards that follow it.
        assertEquals("n6", SollaRioSdk.lastOpenedArticle?.guid)
        assertTrue(page.follow("app://back"))
        compose.until { left }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun aTappedPictureOpensTheGalleryRouteOnIt() {
        val config = runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigResponseUseCase.invoke() }!!
        // The nav graph is given the fragment manager of a separately built FragmentActivity.
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "start") {
                // The start destination navigates straight to a hand-built article route that
                // carries id n1 at position 0 of feed-news.
                composable("start") { LaunchedEffect(Unit) { nav.navigate(Screens.ArticleScreen.route + "/ /feed-news/0/0/0/News/News/n1/Navigation/false") } }
                SollaRioSDKNavGraph(fragments, nav, config)
            }
        }
        // After the page loads, the "AndroidInterface" JavaScript interface gets an imageClicked
        // message for content "1", as the page's script would send it. The gallery should then
        // open on the picture captioned "Workers on the deck".
        val page = pageWith("Harbour bridge reopens after repairs")
        (shadowOf(page).getJavascriptInterface("AndroidInterface") as JavaScriptInterface).receiveMessage("""{"dataSection":"imageClicked","content":"1"}""")
        compose.until { caption("Workers on the deck") }
    }

    @Test
    fun articleViewerShowsTheOpenedArticleOfItsSectionAndRoutesItsLinks() {
        var gallery: Pair<String, String>? = null
        // The trailing lambda is openGallery, and it records the position and the article id it is
        // given.
        showArticle("n2", 1) { position, articleId -> gallery = position to articleId }
        val page = pageWith("City council approves new budget")
        // The HTML is loaded with a base URL ending in /article, so relative links in the page
        // resolve against the article endpoint.
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.baseUrl.endsWith("/article"))

        assertTrue(page.follow("app://gallery"))
        compose.until { gallery != null }
        // The gallery link carries no index, so the gallery opens at position "0" for the shown
        // article.
        assertEquals("0" to "n2", gallery)
        page.follow("app://subscribe")
        page.follow("app://login")
        compose.until { events.map { it.event }.containsAll(listOf("SUBSCRIBE", "MYACCOUNT")) }
        assertEquals("n2", events.first { it.event == "SUBSCRIBE" }.params["%PURCHASE_ARTICLE_ID_TRIGGER%"])
        // intent links are blocked; other sites open outside the app
        assertTrue(page.follow("intent://tracks:1#Intent;end"))
        // The intent link is handled without any activity being started.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        page.follow("https://example.org/")
        // Robolectric's nextStartedActivity returns the activity that was launched with the
        // external URL as its data.
        assertEquals(Uri.parse("https://example.org/"), shadowOf(app).nextStartedActivity.data)
        // a link to another article of the section turns the pager to it
        page.follow(server.baseUrl + "article?id=n3")
        // A server link to n3 ends with n3's HTML loaded in one of the pager's WebViews.
        pageWith("Rail timetable changes from Sunday")
    }

    @Test
    @Config(qualifiers = "night")
    fun aDarkThemePageIsFetchedInTheDarkTemplate() {
        showArticle("n1", 0)
        // The night qualifier makes the fetched HTML carry the dark-mode class.
        assertTrue(shadowOf(pageWith("Harbour bridge reopens after repairs")).lastLoadDataWithBaseURL.data.contains("class=\"ps-dark-mode\""))
    }

    @Test
    fun bookmarkFromTheViewerIsStoredAndUndoneFromTheSnackbar_shareWithoutAccessAsksForTheAccount() {
        showArticle("n1", 0)
        pageWith("Harbour bridge reopens after repairs")
        // The top-bar button at index 2 is share; without access it only raises MYACCOUNT.
        compose.topBarButton(2).performClick()
        compose.until { events.any { it.event == "MYACCOUNT" } }
        compose.topBarButton(1).performClick()
        // The snackbar appears first, then the stored bookmark is awaited, and its Cancel removes
        // it again.
        compose.until { compose.onAllNodes(hasText("Article bookmarked")).fetchSemanticsNodes().isNotEmpty() }
        compose.until { bookmarkedIds() == listOf("n1") }
        compose.onNodeWithText("Cancel").performClick()
        compose.until { bookmarkedIds().isEmpty() }
    }

    @Test
    fun theTextSizeChosenOnTheSliderIsStoredAndAppliedToThePage() {
        showArticle("n1", 0)
        val page = pageWith("Harbour bridge reopens after repairs")
        // The button at index 3 opens the text-size slider, which has an "A" label at each end.
        compose.topBarButton(3).performClick()
        compose.until { compose.onAllNodes(hasText("A")).fetchSemanticsNodes().size == 2 }
        val (small, large) = compose.onAllNodes(hasText("A")).fetchSemanticsNodes().map { it.boundsInRoot }
        // Drags from just right of the small A to just left of the large A, across nearly the
        // whole slider.
        compose.onRoot().performTouchInput { swipe(Offset(small.right + 30f, small.center.y), Offset(large.left - 20f, large.center.y)) }
        // The chosen size is applied to the page through a javascript: URL, which the shadow
        // records as the last loaded URL.
        compose.until { shadowOf(page).lastLoadedUrl == "javascript:multiplyFontSize(2.0)" }
        // The preference stores the size as "15.0", while the page gets the multiplier 2.0.
        assertEquals("15.0", LiveSDKPreferences.getString("ARTICLE_TEXT_SIZE", ""))
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun galleryPagesThroughTheArticlePicturesAndATapTogglesTheCaption() {
        compose.setContent { GalleryScreen("n1", "News") }
        compose.until { caption("The bridge at dawn") }
        compose.onRoot().performTouchInput { swipeLeft() }
        compose.until { caption("Workers on the deck") }
        // A tap at the horizontal centre, 150 pixels from the top, hides the caption that the
        // swipe brought in.
        compose.onRoot().performTouchInput { click(Offset(centerX, 150f)) }
        compose.until { !caption("Workers on the deck") }
    }

    @Test
    fun helperScreensPageOnAndOfferSignInOnTheLastPage() {
        val config = runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigResponseUseCase.invoke() }
        // the reader SDK as the app's start sets it up (the helper screens ask it for the login)
        SdkManagerInstance.init(LiveAppSdkManager(config!!))
        // initSdk is given the key and an empty completion callback.
        SdkManagerInstance.getInstance()!!.initSdk(app, "reader-key") {}
        var login = false
        var closed = false
        compose.setContent { HelperScreens(config, onClose = { closed = true }, subscribeClicked = {}, loginClicked = { login = true }) }
        compose.onNodeWithText("Welcome").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.until { compose.onAllNodes(hasText("Read the paper")).fetchSemanticsNodes().isNotEmpty() }
        // subscriptions are not hidden explicitly, so only Sign in is offered
        assertTrue(compose.onAllNodes(hasText("Subscribe")).fetchSemanticsNodes().isEmpty())
        // Sign in calls loginClicked, then Continue calls onClose, so both flags are set.
        compose.onNodeWithText("Sign in").performClick()
        compose.onNodeWithText("Continue").performClick()
        assertTrue(login && closed)
    }

    @Test
    fun commentingBackClosesTheScreenOnceNoCommentsPageIsOpen() {
        var closed = false
        val fragmentManager = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        // Back calls onClose directly while no comments page is open.
        compose.setContent { CommentingScreen(fragmentManager, onClose = { closed = true }, "n1") }
        compose.onNodeWithContentDescription("Back").performClick()
        assertTrue(closed)
    }

    /**
     * Waits for the form's title, then types the name into the first text field and the email into
     * the second.
     */
    private fun showDataCapture(name: String, email: String) {
        compose.setContent { DataCaptureScreen() }
        compose.until { compose.onAllNodes(hasText("Tell us about you")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(name)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(email)
    }

    private fun hasShown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun dataCaptureSendsAValidFormShowsTheSuccessAndLeaves() {
        // The form is valid, so Okay sends it to the server and the success message appears. Done
        // then leaves the screen, raising DATACAPTURE.
        showDataCapture("Ana", "ana@example.org")
        compose.onNodeWithText("Okay").performClick()
        compose.until { hasShown("Thank you, you are registered.") }
        compose.onNodeWithText("Done").performClick()
        compose.until { events.any { it.event == "DATACAPTURE" } }
    }

    @Test
    fun aDataCaptureFieldWithoutARegexTakesTheTypedText() {
        var invalid: Boolean? = null
        // The field has only a label and a return value. The error flag passed to the callback is
        // false after typing.
        compose.setContent { DataCaptureTextInput(DataCaptureFormItem(label = "Town", returnValue = "town"), {}) { _, _, error -> invalid = error } }
        compose.onNode(hasSetTextAction()).performTextInput("Leeds")
        assertEquals(false, invalid)
    }

    @Test
    fun dataCaptureKeepsAnInvalidFormBackReportsASendFailureAndSkipsOnlyWhenConfirmed() {
        showDataCapture("Ana", "a@b.c")
        compose.until { hasShown("At least 6 characters.\n") }
        compose.onNodeWithText("Okay").assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("om")
        // Stopping the server makes the next send fail.
        server.stop()
        compose.onNodeWithText("Okay").performClick()
        compose.until { hasShown("Something went wrong. Please try again.") }
        // the dialog's button, over the form's
        compose.onAllNodes(hasText("Okay")).onLast().performClick()
        // Cancel asks for confirmation. No keeps the form open, so no DATACAPTURE is raised yet.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("No").performClick()
        assertTrue(events.none { it.event == "DATACAPTURE" })
        compose.onNodeWithText("Cancel").performClick()
        // Yes skips the form and raises DATACAPTURE.
        compose.onNodeWithText("Yes").performClick()
        compose.until { events.any { it.event == "DATACAPTURE" } }
    }
}
