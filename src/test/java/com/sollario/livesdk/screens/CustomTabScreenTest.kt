/*
 * Renders CustomTabScreen for the first "subtabs" tab of the DAILY config and checks that both the
 * tab ribbon and the feed tab's article list appear. The SDK is pointed at a local ContentServer
 * and the config is fetched. That tab's tabItems are then serialised to JSON and Base64-encoded,
 * URL-safe and without line wraps, so the text can travel in a navigation route. The encoded
 * string is passed to the screen as its second argument, and the feed tab loads its articles from
 * the same server.
 */
package com.sollario.livesdk.screens

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.screens.customtabscreen.CustomTabScreen
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A subtabs tab of the DAILY config: its tab list travels in the route; its feed tab is a feed page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CustomTabScreenTest {

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createComposeRule(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server starts when the test instance is built and is stopped after each test.
     */
    private val server = ContentServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * Waits up to ten seconds for a node whose whole text equals the given text.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun subTabsFromTheRouteShowTheirRibbonAndTheFeedTabListsItsArticles() {
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        // The last Resource the flow emits must carry data; otherwise the !! fails the test here.
        val config = runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList().last() }.data!!
        // Picks the first tab whose type is "subtabs", which is the tab whose items the route must
        // carry.
        val sport = config.tabs!!.first { it?.type == "subtabs" }!!
        // as the bottom bar puts the tab list into the route
        val json = Base64.encodeToString(Gson().toJson(sport.`object`!!.tabItems).toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        // The navigation controller is a fresh one, not tied to any graph.
        compose.setContent { CustomTabScreen(" ", json, rememberNavController()) }
        // "Sport news" and "Results" are the ribbon's tab labels.
        waitForText("Sport news")
        waitForText("Results")
        // the feed tab's page lists the Sport feed's articles
        waitForText("Highlights: late winner seals cup tie")
    }
}
