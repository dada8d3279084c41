/*
 * Runs MainActivity against a local ContentServer under Robolectric. Before each test the server's
 * base URL is stored, the DAILY config is fetched through the app's repository, the SDK is started
 * with a reader key, the user is marked as returning and the host binds the playback service.
 * launch then opens the activity and waits for the bottom bar's Saved label. Tests drive the shell
 * through the Compose semantics tree, ActionEventBus events, activity results and new intents,
 * waiting with idleUntil, which pumps the main looper until a condition holds. After each test the
 * scenario and server are closed and the global push setting and translations are reset.
 */
package com.app.parentapp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerTabStrip
import brinelor.LiveAppSdkManager
import com.app.parentapp.di.SdkModule_ProvidesAppConfigRepositoryFactory
import com.app.parentapp.navigation.NavigationItem
import com.app.parentapp.usecase.GetAppTranslationsUsecase
import com.app.parentapp.util.AppPrefs
import com.google.gson.Gson
import com.sollario.livesdk.LastArticle
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.PlaybackService
import com.sollario.livesdk.messaging.push.PushManager
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.screens.contrast
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance
import contentserver.ContentServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.last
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The main shell on a stored DAILY config, as the launcher opens it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // effects on the main thread, as the activity's own recomposer runs them
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started anew for each test, since JUnit builds one instance per test; stopped in stopServer.
     */
    private val server = ContentServer().start()
    /**
     * The preferences file that holds both the reader tab value and the first-start flags.
     */
    private val prefs = app.getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)

    @Before
    fun storeTheConfigAndStartTheSdk() {
        // Stored first so the API calls below reach the local server.
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        // Blocks until the DAILY config has been fetched, so it is in place before the shell
        // starts.
        runBlocking { SdkModule_ProvidesAppConfigRepositoryFactory.create().get().getAppConfig("DAILY", null, true) }
        SdkManagerInstance.init(LiveAppSdkManager(AppConfig(app = App(psreaderapikey = "reader-key"))))
        SdkManagerInstance.getInstance()!!.initSdk(app, "reader-key") {}
        // A reader preference stored under its old name opens on the editions tab and is stored again.
        prefs.edit().putString(SharedPrefsConstants.PS_PREFS_KEY.name, "editions").commit()
        // not a first start: no helper screens or onboarding over the shell
        prefs.edit().putBoolean("FIRST_LOAD_DONE", true).putBoolean("ONBOARDING_DONE", true).commit()
        // The host binds the playback service the activity asks for.
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), service.onBind(null))
    }

    /**
     * Kept so stopServer can close the last launched activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun stopServer() {
        // a composition left running would keep the next test's Compose from getting idle
        scenario?.close()
        server.stop()
        // Undoes the denial test's switch-off, since PushManager's state outlives a test.
        PushManager.getInstance().enablePush()
        // Clears the translations the last test puts into AppPrefs.
        AppPrefs.appTranslations = null
    }

    /**
     * True when any node of the merged tree shows exactly this text.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each round runs every due main-looper task, then sleeps 25 ms so background work such as
        // network replies can post its results; within the 10 s limit that is at most about 400
        // rounds.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        // Checked once more after the loop, so a timeout fails here with the condition still
        // false.
        assertTrue(done())
    }

    private fun colourOf(text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        // The unmerged tree gives the text node itself rather than its merged parent; its layout
        // action fills layouts with the laid-out text.
        rule.onAllNodesWithText(text, useUnmergedTree = true)[0].fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // The colour in the style the text was laid out with, not the drawn pixels.
        return layouts[0].layoutInput.style.color
    }

    /** Starts the shell and waits for its bottom bar. */
    private fun launch(): MainActivity {
        lateinit var activity: MainActivity
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // Saved is a bottom-bar label, so its appearance means the shell is up.
        idleUntil { shown("Saved") }
        return activity
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun bottomBarListsTheConfigsTabsAndOpensThem() {
        launch()
        assertTrue(listOf("Live", "Paper", "Sport", "Culture", "Settings", "Saved").all(::shown))
        // The old value editions, stored before launch, has been replaced by the editions item's
        // current type.
        assertEquals(NavigationItem.Editions.type, prefs.getString(SharedPrefsConstants.PS_PREFS_KEY.name, null))
        // a subtabs tab opens the custom tab screen with the tab list from its route
        rule.onNodeWithText("Sport").performClick()
        idleUntil { shown("Sport news") }
        // one destination listener for the bar's life: the same tab tapped again logs no more than before
        (ReaderManagerInstance.getInstance().trackingManager as LiveSdkTrackingManager).trackingAllowed = true
        val culture = { ShadowLog.getLogsForTag("Tracking").count { "%TAB_NAME%=Culture" in it.msg } }
        val counts = listOf("Culture", "Saved", "Culture").map {
            rule.onNodeWithText(it).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            culture()
        }
        // If the first Culture tap logs n lines, the second adds the same n, giving 2n; a listener
        // added on each tap would log more the second time.
        assertEquals(2 * counts[0], counts[2])
        // an SDK web page event opens the in-app web view, whose route hides the bars
        ActionEventBus.sendActionEvent(ActionEvent("WEBPAGE", mapOf("URI" to server.baseUrl + "files/puzzle.html")))
        // Saved disappearing shows the bottom bar is hidden.
        idleUntil { !shown("Saved") }
    }

    @Test
    fun aFirstStartShowsTheHelperScreensThenTheOnboarding_whoseCloseStoresTheChoice_aSecondStartNeither() {
        // Without these flags the launch counts as a first start.
        prefs.edit().remove("FIRST_LOAD_DONE").remove("ONBOARDING_DONE").commit()
        launch()
        idleUntil { shown("Welcome") }
        rule.onNodeWithText("Next").performClick()
        idleUntil { shown("Read the paper") }
        // More than one node reads Continue, and the last is the one tapped.
        rule.onAllNodesWithText("Continue").onLast().performClick()
        idleUntil { shown("Choose your topics") }
        rule.onNodeWithText("Next").performClick()
        // This topic is the one that makes Live the stored tab, as checked below.
        rule.onNodeWithText("Live news").performClick()
        repeat(2) { rule.onNodeWithText("Next").performClick() }
        rule.onNodeWithText("Done").performClick()
        idleUntil { !shown("Done") }
        assertEquals(NavigationItem.Live.type, prefs.getString(SharedPrefsConstants.PS_PREFS_KEY.name, null))

        val firstScenario = scenario
        launch()
        // The second activity is launched while the first still runs, and the first is closed
        // afterwards, so the check below reads only the second one's screen.
        firstScenario?.close()
        rule.waitForIdle()
        assertFalse(shown("Welcome") || shown("Choose your topics"))
    }

    @Test
    fun playNowOnAnArticlesAudioShowsThePlayingBanner_whichOpensTheQueue() {
        launch()
        val url = server.baseUrl + "audio/storm.wav"
        // Gives Robolectric's media player a 3000 ms clip at this URL with no preparation delay,
        // so playing it can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        // what the article viewer's audio button hands to the SDK
        SollaRioSdk.audioButtonPressed(AudioItem("Storm week", 3, "00:03", url, "Host", null, "News", "audio_tts"))
        idleUntil { shown("Play now") }
        rule.onNodeWithText("Play now").performClick()
        // Playing hides the Play now banner, and the title then stands in the playing banner.
        idleUntil { !shown("Play now") && shown("Storm week") }
        rule.onNodeWithText("Storm week").performClick()
        idleUntil { shown("Player") }
    }

    @Test
    fun aNotificationOpensItsArticle_aDeniedPermissionTurnsPushOff() {
        val activity = launch()
        // The request made during launch, which must name only the notification permission.
        val request = shadowOf(activity).lastRequestedPermission
        // asked from the content and on resume, yet no second request is cancelled and read as a denial
        assertTrue(PushManager.getInstance().pushEnabled)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Denying it through the activity's own callback switches push off.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(PushManager.getInstance().pushEnabled)

        val notification = Intent().putExtra("feedGuid", "feed-news").putExtra("articleId", "n1")
        // onNewIntent is protected, so it is called by reflection with the extras a notification
        // brings.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, notification))
        // the article route hides the bars
        idleUntil { !shown("Saved") }
    }

    @Test
    fun aNotificationThatStartsTheAppOpensItsArticle() {
        // Here the extras come with the starting intent instead of a later onNewIntent.
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra("feedGuid", "feed-news").putExtra("articleId", "n1"))
        // the article viewer's top bar
        idleUntil { rule.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun fullscreenVideoTurnsTheScreen_aLoginResultIsHandedOn() {
        val activity = launch()
        ActionEventBus.sendActionEvent(ActionEvent("Connatix", mapOf("fullscreen" to true)))
        // A Boolean true flag turns the screen to landscape.
        idleUntil { activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }
        // Here the flag is the string false, and the screen goes back to portrait.
        ActionEventBus.sendActionEvent(ActionEvent("WebViewFullscreen", mapOf("fullscreen" to "false")))
        idleUntil { activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }

        val events = mutableListOf<String>()
        // Unconfined runs the collector at once on this thread, so it is subscribed before the
        // result arrives.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { ActionEventBus.actionEvents().collect { events.add(it.event) } }
        val login = Intent(app, MainActivity::class.java)
        activity.activityLauncher.launch(login)
        // Robolectric delivers an OK result with userLoggedIn to the launcher, and the test then
        // waits for the LOGIN_UPDATED event that follows.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("userLoggedIn", true))
        idleUntil { "LOGIN_UPDATED" in events }
        // Stops the collector so it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun theSelectedTabLabelIsInTheConfigsBrandColour() {
        launch()
        // Compared exactly: the label's text style must carry this colour.
        assertEquals(Color(42, 111, 151), colourOf("Paper"))
    }

    @Test
    fun theSettingsTabOpensWithReadableRows() {
        launch()
        rule.onNodeWithText("Settings").performClick()
        idleUntil { shown("Data usage") }
        // Luminance under 0.5 means dark text, as the light default theme needs.
        assertTrue(colourOf("Data usage").luminance() < 0.5f)
        // Scrolls the first vertically scrollable node until the version row shows; the call fails
        // if no such row exists.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0].performScrollToNode(hasText("Version 1.0"))
    }

    /** The app's dark background (MaterialTheme's in dark mode). */
    private val darkBackground = Color(0xFF141218)

    /** Settings ▸ Dark mode: system preference off, dark mode on, back to the Settings list. */
    private fun switchDarkModeOn(activity: MainActivity) {
        rule.onNodeWithText("Settings").performClick()
        idleUntil { shown("Dark mode") }
        rule.onNodeWithText("Dark mode").performClick()
        idleUntil { shown("Use system preference") }
        // At first the only toggle is the system-preference switch, and turning it off brings a
        // second toggle.
        rule.onNode(isToggleable()).performClick()
        idleUntil { rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
        // The second toggle is dark mode itself.
        rule.onAllNodes(isToggleable())[1].performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { shown("Data usage") }
    }

    @Test
    fun inDarkModeTheSettingsRowsReadOnTheDarkBackground() {
        switchDarkModeOn(launch())
        assertTrue(contrast(colourOf("Data usage"), darkBackground) > 4f)
    }

    @Test
    fun inDarkModeThePapersEditionsAndTabsReadOnTheDarkBackground() {
        val activity = launch()
        switchDarkModeOn(activity)
        rule.onNodeWithText("Paper").performClick()
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())
        // Every non-empty TextView in the window, read again on each call as the views change.
        val texts = { views(activity.window.decorView).filterIsInstance<TextView>().filter { it.text.isNotEmpty() } }
        // The paper's editions are classic views, so each round runs Compose to idle and then
        // looks for an edition's label in the view tree.
        idleUntil { rule.waitForIdle(); texts().any { it.text == "2026-12-15" } }
        // single() fails unless exactly one tab strip is in the window.
        val strip = views(activity.window.decorView).filterIsInstance<PagerTabStrip>().single()
        // Every visible text, not just some, must reach a contrast above 4.5 on the dark
        // background.
        assertTrue(texts().all { contrast(Color(it.currentTextColor), darkBackground) > 4.5f })
        // The strip's own background must be dark as well.
        assertTrue(Color((strip.background as ColorDrawable).color).luminance() < 0.5f)
    }

    @Test
    fun inDarkModeTheLogInLabelReadsOnItsBrandColouredButton() {
        switchDarkModeOn(launch())
        rule.onNodeWithText("My Account").performClick()
        idleUntil { shown("Log in") }
        // The same brand colour as the selected tab label, and the label must contrast with it by
        // more than 4.5.
        assertTrue(contrast(colourOf("Log in"), Color(42, 111, 151)) > 4.5f)
    }

    @Test
    fun returningToTheLiveTabOpensThePageLeft() {
        launch()
        rule.onNodeWithText("Live").performClick()
        // the last of the five pages; the one before it is the Sport section's
        val arts = hasText("Arts") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        // Selected counts only when set to true, so an absent value counts as not selected.
        val artsSelected = { rule.onAllNodes(arts)[0].fetchSemanticsNode().config.getOrNull(SemanticsProperties.Selected) == true }
        idleUntil { shown("Arts") }
        rule.onAllNodes(arts)[0].performClick()
        idleUntil(artsSelected)
        rule.onNodeWithText("Saved").performClick()
        // Arts gone shows the Live pager is no longer on screen.
        idleUntil { !shown("Arts") }
        rule.onNodeWithText("Live").performClick()
        // Back on Live, the Arts page is selected again without another tap.
        idleUntil { shown("Arts") && artsSelected() }
    }

    @Test
    fun aSectionFrontAskedForByIndexAfterASignIn_orByName_opensOnThatSection() {
        val activity = launch()
        // True when a tab with this name is both shown and selected.
        val selected = { name: String ->
            rule.onAllNodes(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and isSelected()).fetchSemanticsNodes().isNotEmpty()
        }
        // the Arts section's article whose paywall asked for the sign-in (stored while no front is
        // shown, as a front's loaded cards clear it): it opens above the Arts page
        SollaRioSdk.setLastOpenedArticle(LastArticle("c3", Gson().toJson(ArticlesItem(uniqueID = "c3")), "feed-culture", "", "Arts", 0, 3, 0))
        val login = Intent(app, MainActivity::class.java)
        activity.activityLauncher.launch(login)
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("userLoggedIn", true))
        // The Back label belongs to the article viewer's top bar, so the stored article has
        // opened.
        idleUntil { rule.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isNotEmpty() }
        SollaRioSdk.setLastOpenedArticle(null)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the article lands on the Arts section it came from.
        idleUntil { selected("Arts") }
        // the News section's Sport page, asked for by name
        ActionEventBus.sendActionEvent(ActionEvent("GoToSectionFront", mapOf("sectionName" to "News", "subSectionName" to "Sport")))
        // Both the outer News tab and its Sport sub-tab must be selected.
        idleUntil { selected("News") && selected("Sport") }
    }

    @Test
    fun thePaperCodeButtonOfTheOnboardingsSignInFormOpensItsDialog_whichAnswersAWrongCode() {
        // Only the onboarding flag is removed, so the helper screens are skipped and the
        // onboarding opens.
        prefs.edit().remove("ONBOARDING_DONE").commit()
        launch()
        idleUntil { shown("Choose your topics") }
        // Three Nexts lead past the topic pages to the sign-in form with the Paper code button.
        repeat(3) { rule.onNodeWithText("Next").performClick() }
        idleUntil { shown("Paper code") }
        // Scrolled to first, as the button may lie below the visible part of the form.
        rule.onNodeWithText("Paper code").performScrollTo().performClick()
        idleUntil { shown("Enter the code printed in your paper.") }
        // The last text field is the dialog's, added after the form's own fields.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("WRONG")
        rule.onNodeWithText("Redeem").performClick()
        idleUntil { shown("That code is not valid.") }
    }

    @Test
    fun theSavedTabsShowTheirTranslatedNames() {
        // The translations for en_US are fetched and the data of the flow's last emission is set
        // in AppPrefs before launch.
        AppPrefs.appTranslations = runBlocking { GetAppTranslationsUsecase(SdkModule_ProvidesAppConfigRepositoryFactory.create().get())("en_US").last().data }
        launch()
        rule.onNodeWithText("Saved").performClick()
        // The translated label must show and the lowercase untranslated name must not.
        idleUntil { shown("Articles") && !shown("articles") }
    }
}
