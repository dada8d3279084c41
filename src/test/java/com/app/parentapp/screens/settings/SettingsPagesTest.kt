/*
 * Tests the settings sub-pages against a SettingsScreenViewModel made by the app's Hilt factory.
 * setUp starts the SDK manager and its reader SDK first, and tearDown clears both singletons so
 * each test starts from scratch. Each test puts one composable on screen with that model, or calls
 * the model directly. It then checks what changed in shared preferences, in SDK state, in started
 * intents, in toasts or in events on the shared flows.
 */
package com.app.parentapp.screens.settings

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import brinelor.LiveAppSdkManager
import brinelor.LiveAppSecurityManager
import com.app.parentapp.controllers.AppController
import com.app.parentapp.di.SdkModule_ProvidesAppConfigRepositoryFactory
import com.app.parentapp.screens.settings.account.DeleteAccountView
import com.app.parentapp.screens.settings.account.GetTextFieldColors
import com.app.parentapp.screens.settings.account.MyAccountView
import com.app.parentapp.screens.settings.subscriptions.SubscriptionsDialog
import com.app.parentapp.ui.theme.ParentAppTheme
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.contrast
import com.sollario.livesdk.appconfig.Login
import com.sollario.livesdk.appconfig.Loginpage
import com.sollario.livesdk.appconfig.OnboardingItem
import com.sollario.livesdk.appconfig.Subscriptions
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.util.Consts
import com.sollario.timessdk.SdkManagerInstance
import contentserver.ContentServer
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Settings inner pages with the app's own SettingsScreenViewModel and the reader SDK set up as at start. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Made fresh in setUp for each test, after the SDK singletons are set.
     */
    private lateinit var model: SettingsScreenViewModel

    @Before
    fun setUp() {
        // init has to come first: getInstance()!! on the next line throws if no manager is set.
        SdkManagerInstance.init(LiveAppSdkManager(AppConfig(app = App(psreaderapikey = "reader-key"))))
        SdkManagerInstance.getInstance()!!.initSdk(compose.activity.application, "reader-key") {}
        // The entry point from the activity's Hilt component gives the view model keys and the
        // component builder, so HiltViewModelFactory builds SettingsScreenViewModel with its
        // injected dependencies.
        val creator = EntryPoints.get(ActivityComponentManager(compose.activity).generatedComponent(),
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java)
        model = ViewModelProvider(compose.activity, HiltViewModelFactory(creator.viewModelKeys,
            SavedStateViewModelFactory(), creator.viewModelComponentBuilder))[SettingsScreenViewModel::class.java]
    }

    @After
    fun tearDown() {
        // Clears both singletons so the next setUp starts from scratch.
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    @Test
    fun anInternalLinkRowOpensItsRoute() {
        val routes = mutableListOf<ScreenEvents>()
        // Unconfined starts the collector at once, so it is subscribed before openInternalPage
        // emits below.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { model.sharedFlow.collect { routes += it } }
        AppController.openInternalPage("data_capture_screen", model.sharedFlow, compose.activity)
        // single() fails if there were no events or more than one.
        assertEquals("data_capture_screen", (routes.single() as ScreenEvents.Navigate).route)
        // The collect never ends by itself, so the scope is cancelled.
        scope.cancel()
    }

    @Test
    fun mobileDataSwitchUpdatesTheDownloadOnWifiOnlySetting() {
        compose.setContent { DataUsage(model) }
        // Wi-Fi-only is on at first, so the mobile-data switch starts off; turning it on clears
        // the setting.
        assertTrue(SdkManagerInstance.getInstance()!!.shouldDownloadOnWifiOnly())
        compose.onNode(isToggleable()).assertIsOff().performClick()
        compose.waitForIdle()
        assertFalse(SdkManagerInstance.getInstance()!!.shouldDownloadOnWifiOnly())
    }

    @Test
    fun leavingSystemModeThenSwitchingDarkOnStoresAndAppliesDark_andTheThemeDarkens() {
        var dark: Boolean? = null
        compose.setContent { ParentAppTheme { dark = isSystemInDarkTheme(); DarkmodeSettings(model) } }
        // the reader SDK sees the activity come to the front, as when the app starts
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        // The first switch is the system-mode one; turning it off leaves the reader theme on
        // LIGHT.
        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        assertEquals(Consts.ThemeMode.LIGHT, ReaderManagerInstance.getInstance().configManager.themeMode)
        // The second switch turns dark on. This stores DARK under dark_mode, sets the reader
        // theme, and makes ParentAppTheme report dark through isSystemInDarkTheme.
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.waitForIdle()
        assertEquals("DARK", ReaderPreferences.getUserPrefs().getString("dark_mode", null))
        assertEquals(Consts.ThemeMode.DARK, ReaderManagerInstance.getInstance().configManager.themeMode)
        assertEquals(true, dark)
    }

    /**
     * A getter, so each read uses the current activity. PS_PREFS_KEY.name is the file name here
     * and, in the onboarding test, also the key read.
     */
    private val prefs get() = compose.activity.getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)

    /**
     * Polls for up to 5000 ms and throws if the text never shows.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun pushTopicSwitchStoresTheTopic_selectAllSubscribesEveryListedTopic() {
        compose.setContent { PushSettings(model, "Push notifications", "Choose topics") }
        waitForText("Sport")
        // Switch 2 is the Sport topic and switch 0 is select all. The first click stores only
        // sport; select all then stores every listed topic.
        compose.onAllNodes(isToggleable())[2].performClick()
        compose.waitForIdle()
        assertEquals(setOf("sport"), prefs.getStringSet("push_subscribed_topics", null))
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitForIdle()
        assertEquals(setOf("breaking", "sport", "culture"), prefs.getStringSet("push_subscribed_topics", null))
    }

    @Test
    fun onboardingStartTabChoiceIsStoredOnClose_andOnboardingDoesNotShowAgain() {
        // Has a tab-selector onboarding item; it is only used for the onboarding check at the end.
        val config = AppConfig(app = App(onboarding = listOf(OnboardingItem(type = "tabselector"))))
        compose.setContent { ReadingSettings(model, "Start with", "Live news or the paper") }
        compose.onNodeWithText("Editions").performClick()
        // Closing onboarding is what writes the start tab: Editions is stored as "editions".
        model.closeOnboarding()
        assertEquals("editions", prefs.getString(SharedPrefsConstants.PS_PREFS_KEY.name, null))
        // The SDK container has to exist before its use case is passed to the view model below.
        SollaRioSdk.init(compose.activity.application)
        val shell = SimpleBaseScreenViewModel(compose.activity, config,
            SollaRioSdk.sollaRioSdkContainer.getAppConfigResponseUseCase, NavHostController(compose.activity))
        // Once onboarding is closed, it is not offered again for the same config.
        assertFalse(shell.shouldShowOnBoardingScreens(config))
    }

    @Test
    fun credentialLoginIsRefusedBySignInStandIn_errorShownAndStillSignedOut() {
        val config = AppConfig(subscriptions = Subscriptions(loginpage = Loginpage(hidesubscriptions = true)))
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability so the view treats the device as online
        // and tries the login.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        compose.setContent { MyAccountView(model, config) }
        // The first text field is the email and the second the password.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("reader@example.com")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret")
        compose.onNodeWithText("Log in").performClick()
        waitForText("Sorry, you have not been logged in.")
        // Rechecks the sign-in state after the refused login; signedIn must stay false.
        model.checkForSignin()
        assertEquals(false, model.signedIn.value)
    }

    @Test
    fun paywallOffersNothingToBuy_signInAndCloseReachTheirCallbacks() {
        var login = false
        var dismissed = false
        // The dialog gets the model's current products. The third argument is the close callback
        // and the fourth the sign-in callback.
        compose.setContent { SubscriptionsDialog(model.skus.value, model, { dismissed = true }, { login = true }) }
        compose.onNodeWithText("Sign in").performClick()
        compose.onNode(hasContentDescription("Back")).performClick()
        compose.waitForIdle()
        assertTrue(login && dismissed)
        // With no products, no Subscribe button is drawn.
        assertTrue(compose.onAllNodes(hasText("Subscribe")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun typedCredentialsReadOnTheSignInFieldsInTheDailyConfigsColours() {
        val server = ContentServer().start()
        compose.activity.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        // Gets the DAILY config from the local server through the same repository the app injects;
        // the server is only needed for this fetch.
        val daily = runBlocking { SdkModule_ProvidesAppConfigRepositoryFactory.create().get().getAppConfig("DAILY", null, false) }
        server.stop()
        lateinit var colors: TextFieldColors
        // the colours InputTextField draws the sign-in and paper-code fields in
        compose.setContent { colors = GetTextFieldColors(daily?.app?.theme?.themesubscription?.foregroundColor ?: "") }
        // Container and text colours must differ by more than 4.5:1, the WCAG AA ratio for normal
        // text.
        assertTrue(contrast(colors.unfocusedContainerColor, colors.unfocusedTextColor) > 4.5f)
    }

    @Test
    fun deleteAccountOpensTheWebPage_orStartsTheEmail_theApiRouteReportsTheStandInsRefusal() {
        val login = Login(deleteAccountEmailSubject = "Delete my account", deleteAccountEmailBody = "Please delete my account.")
        // Sets the same login settings in both the security manager and the view model, so both
        // follow the same deleteAccountType.
        fun configure(type: String, url: String) {
            val config = AppConfig(subscriptions = Subscriptions(login = login.copy(deleteAccountType = type, deleteAccountUrl = url)))
            // the security manager keeps the config the app started with
            (SdkManagerInstance.getInstance()!!.readerManager.securityManager as LiveAppSecurityManager).setupSubscriptionManager(config, compose.activity)
            model.setAppConfig(config)
        }
        fun deleteBy(type: String, url: String) {
            configure(type, url)
            model.deleteAccount(compose.activity)
        }
        // With the email type, the button starts a SENDTO mailto intent carrying the login's
        // subject and body.
        configure("email", "accounts@example.com")
        compose.setContent { DeleteAccountView(model, null) { model.deleteAccount(compose.activity) } }
        compose.onNodeWithText("Delete account").performClick()
        val email = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:accounts@example.com", email.dataString)
        assertEquals("Delete my account", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Please delete my account.", email.getStringExtra(Intent.EXTRA_TEXT))

        val pages = mutableListOf<Any?>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Collects only WEBPAGE events and keeps their URI parameter.
        scope.launch { ActionEventBus.actionEvents().collect { if (it.event == "WEBPAGE") pages += it.params["URI"] } }
        deleteBy("webview", "https://example.com/delete")
        assertEquals(listOf("https://example.com/delete"), pages)
        scope.cancel()

        // With the api type, the failed request ends in the toast asserted below.
        deleteBy("api", "https://example.com/api/delete")
        assertEquals("Your account could not be deleted. Please try again later.", ShadowToast.getTextOfLatestToast())
    }
}
