/*
 * Builds the shell view model the way the main activity starts it, on a DAILY config fetched from
 * a local content server and stored by the SDK. It then checks the bottom bar's tab names, how the
 * onboarding and helper flags change after the first load, and the top navigation routes.
 */
package com.app.parentapp.viewmodels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import com.app.parentapp.controllers.AppController
import com.app.parentapp.navigation.NavigationItem
import com.app.parentapp.navigation.Screens
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.network.volley.SollaRioApi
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

/** The shell's model on a config stored from the content server, as MainActivity starts it. */
@RunWith(RobolectricTestRunner::class)
class SimpleBaseScreenViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun bottomBarListsTheStoredTabs_onboardingAndHelpersOnlyOnTheFirstLoad_headerScreensHideTheBottomBar() {
        // The base URL is committed before the SDK is initialised, so the container's requests
        // reach the local server.
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        val container = SollaRioSdk.sollaRioSdkContainer
        // Collects the whole flow, so the config is fetched and stored before the view model reads
        // it.
        runBlocking { container.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList() }

        val model = SimpleBaseScreenViewModel(app, null, container.getAppConfigResponseUseCase, NavHostController(app))
        // The main looper is idled afterwards, before bottomBarItems is read.
        runBlocking { model.fetchBottomNavigationItems(app) }
        shadowOf(Looper.getMainLooper()).idle()

        // Tab names follow the order of the stored config's tabs.
        assertEquals(
            listOf("Live", "Paper", "Sport", "Culture", "Play", "Puzzles", "Watch", "Podcasts", "Radio", "Topics", "Search", "Saved", "Settings"),
            model.bottomBarItems.value?.map { it.tabname }
        )
        assertTrue(model.shouldShowOnBoardingScreens(model.appConfig))
        assertEquals(true, model.shouldShowHelperScreens())
        // Marks the first load as done; only the helper flag changes in response.
        model.updateFirstLoad(model.appConfig)
        // onboarding follows the helper screens, until its own close
        assertTrue(model.shouldShowOnBoardingScreens(model.appConfig))
        assertEquals(false, model.shouldShowHelperScreens())

        // The top navigation of this config has exactly two routes: the topic selector and search.
        assertEquals(listOf(NavigationItem.TopicSelector.route, Screens.SearchScreen.route), AppController.getTopNavigation(model.appConfig).toList())
    }
}
