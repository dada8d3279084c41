/*
 * Builds the app's root screen: it keeps the shell's UI flags as remembered MutableState holders,
 * listens to the SDK's action event bus, and decides when navigation bars, helper screens and
 * onboarding are shown. Some events are handled inline, and every other event goes to an
 * ActionEventCollector that was given many of the same state holders, so both sides change the
 * same flags. A destination-changed listener recomputes bar visibility from the route and
 * broadcasts each route on AppEventBus. The body is built once and given state holders rather than
 * values, and the audio overlay and queue are drawn after it.
 */
package com.app.parentapp.screens.basescreen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import com.app.parentapp.bus.AppEventBus
import com.app.parentapp.bus.AppUpdateEvent
import com.app.parentapp.controllers.AppController
import com.app.parentapp.navigation.Screens
import com.app.parentapp.ui.theme.ParentAppTheme
import com.app.parentapp.util.HelpfulUtils
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.isSettingsFromBottomNav
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.navigation.Screens as SdkScreens
import com.sollario.livesdk.ui.audio.AudioOverlay
import com.sollario.livesdk.ui.audio.AudioQueue
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel
import com.sollario.reader_sdk.component.security.ISecurityCheckListener

/**
 * Entry composable for the shell; config only seeds appConfigState and the view model and
 * collector on first composition, so later changes to the parameter are ignored.
 */
@Composable
fun BaseScreen(
    navController: NavHostController,
    config: AppConfig?, startScreen:String,
    audioViewModel: AudioSheetsViewModel,
    fragmentManager: FragmentManager,
    getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) {

    // Helper screens start visible until the launch effect below replaces this with the view
    // model's answer.
    val showHelperScreensState = remember {
        mutableStateOf(true)
    }
    // Each flag keeps its State holder as well as a delegated var, so the holder can be passed to
    // the collector or the body while this code writes through the var to the same state.
    var showHelperScreens by showHelperScreensState

    val showBoardingScreensState = remember {
        mutableStateOf(false)
    }
    var showBoardingScreens by showBoardingScreensState

    val wasFromHelperScreensState = remember {
        mutableStateOf(false)
    }
    var wasFromHelperScreens by wasFromHelperScreensState

    val wasFromEditionsState = remember {
        mutableStateOf(false)
    }
    var wasFromEditions by wasFromEditionsState

    // Holds the listener from the latest security check until an enable event re-attaches it once.
    var currentListener by remember {
        mutableStateOf<ISecurityCheckListener?>(null)
    }

    // Refresh and update-config events replace this value, which recomposes the onboarding check
    // and AudioOverlay.
    val appConfigState = remember {
        mutableStateOf(config)
    }
    var appConfig by appConfigState

    val context = LocalContext.current

    // Created once with the original config parameter, not with later refreshed values of
    // appConfig.
    val baseScreenViewModel =
        remember { mutableStateOf(SimpleBaseScreenViewModel(context, config,getAppConfigResponseUseCase, navController)) }

    // The SDK's named events (sub-tabs, account and settings, web pages, section fronts, …) are
    // routed by the collector.
    val actionEventCollector = remember {
        // The collector gets a new mutableStateOf(null) that no other code here holds.
        ActionEventCollector(audioViewModel, navController, config, wasFromHelperScreensState, wasFromEditionsState,
            mutableStateOf(null), baseScreenViewModel, appConfigState, showBoardingScreensState, showHelperScreensState)
    }

    // Keyed on Unit, so collection starts once and stays suspended for the composition's lifetime;
    // events matched in this when never reach the collector.
    LaunchedEffect(Unit) {
        ActionEventBus.actionEvents().collect { actionEvent ->
            when (actionEvent) {
                is ActionEvent.PlayAudioAction -> {
                    audioViewModel.updateAudioSelection(actionEvent.audio)
                    // With the full-screen article overlay on, the current destination is popped
                    // so the selected audio is not left behind the overlay.
                    if (AppController.fullScreenArticleOverlayEnabled) {
                        navController.navigateUp()
                    }
                }

                is ActionEvent.RefreshAppSync -> {
                    // The effect's coroutine scope is passed to the refresh, and the returned
                    // config replaces the shared state.
                    appConfig = AppController.refreshAppConfig(this)
                }

                is ActionEvent.CloseOverlayOnCloseTapAction -> {
                    if (AppController.fullScreenArticleOverlayEnabled) {
                        navController.navigate(Screens.HomeScreen.route)
                    }
                }

                is ActionEvent.InitiateSecurityCheckAction -> {
                    // The listener is saved before the check starts so a later
                    // EnableSecurityCheckListenerAction can hand it back.
                    currentListener = actionEvent.listener
                    actionEvent.baseActivity.initiateSecurityCheck(actionEvent.listener)
                }

                is ActionEvent.EnableSecurityCheckListenerAction -> {
                    // When enable is true, the saved listener is attached once and then cleared,
                    // or null is attached if none is saved; when it is false, nothing happens.
                    if (actionEvent.enable) {
                        currentListener?.let { listener ->
                            actionEvent.baseActivity.setupSecurityCheckListener(listener, true)
                            currentListener = null
                        } ?: run {
                            actionEvent.baseActivity.setupSecurityCheckListener(null, true)
                        }
                    }
                }

                is ActionEvent.DisableSecurityCheckListenerAction -> {
                    if (actionEvent.disable) {
                        actionEvent.baseActivity.setupSecurityCheckListener(null, true)
                    }
                }

                is ActionEvent.UpdateConfigEvent -> {
                    appConfig = AppController.refreshAppConfig(this)
                }

                is ActionEvent.LoginStatusUpdateAction -> {
                    // Counts as logged in when either flag is set, for example loggedIn false with
                    // isRegistered true posts true.
                    baseScreenViewModel.value.userLoggedIn.postValue(actionEvent.loggedIn || actionEvent.isRegistered)
                }

                is ActionEvent.LoadAppSectionAction -> {
                    // An article path wins over the section, so the section is opened only when no
                    // path is given.
                    if (actionEvent.openArticlePath != null) {
                        baseScreenViewModel.value.onArticleClick(
                            url = actionEvent.openArticlePath
                        )
                    } else {
                        baseScreenViewModel.value.onBottomNavigationItemClicked(actionEvent.appConfigSection)
                    }

                }

                is ActionEvent.CloseBackHandlerAction -> {
                    navController.navigateUp()
                }

                else -> actionEventCollector.emit(actionEvent)
            }
        }
    }

    val hideNavBarsState = remember {
        mutableStateOf(false)
    }
    var hideNavBars by hideNavBarsState
    val isEditionsTabState = remember {
        mutableStateOf(false)
    }
    var isEditionsTab by isEditionsTabState
    var isLiveTab by remember {
        mutableStateOf(false)
    }
    val showSettingsBarState = remember {
        mutableStateOf(false)
    }
    var showSettingsBar by showSettingsBarState
    val isReadyState = remember {
        mutableStateOf(false)
    }
    var isReady by isReadyState
    val showingTopicSelectorState = remember {
        mutableStateOf(false)
    }
    var showingTopicSelector by showingTopicSelectorState

    // State to control the visibility of the bottom navigation
    val hideBottomNav = remember { mutableStateOf(false) }

    val ignoreFirstShowingOfOnboardingState = remember {
        mutableStateOf(false)
    }
    var ignoreFirstShowingOfOnboarding by ignoreFirstShowingOfOnboardingState

    // Loads bottom navigation items once per composition lifetime.
    LaunchedEffect(true) {
        baseScreenViewModel.value.fetchBottomNavigationItems(context)
    }

    // Disabled is the value until the LiveData emits.
    val audioBannerState by audioViewModel.audioBannerState.observeAsState(AudioBannerStates.Disabled)

    // Only the destination listener reads and writes this; it is a plain local, so assigning it
    // triggers no recomposition.
    var lastRoute = ""

    // Runs on every composition: once helper screens are gone and the live-tab skip flag is off,
    // onboarding visibility follows the current appConfig.
    if (!ignoreFirstShowingOfOnboarding && !showHelperScreens) {
        showBoardingScreens =
            baseScreenViewModel.value.shouldShowOnBoardingScreens(appConfig)
    }

    LaunchedEffect(true) {
        baseScreenViewModel.value.trackInitialLaunchEvents()
    }

    // LaunchedEffect to control visibility of the bottom navigation bar based on the current route
    LaunchedEffect(true) {
        // A null answer from the view model becomes false.
        showHelperScreens = baseScreenViewModel.value.shouldShowHelperScreens() == true
        navController.addOnDestinationChangedListener { _, destination, _ ->
            isEditionsTab = destination.route!!.contains(Screens.EditionsTab.route) &&
                    HelpfulUtils.isFeedEdition() && !HelpfulUtils.hasFeedEditionArchive
            // The non-null assertions require every destination to declare a route, or the
            // listener throws.
            lastRoute = destination.route!!
            // Full-screen destinations hide the navigation bars
            hideNavBars = lastRoute.contains("article_screen") ||
                    lastRoute.contains("gallery_screen") ||
                    lastRoute.contains("podcast_viewer") ||
                    lastRoute.contains("puzzle_viewer") ||
                    (lastRoute.contains(SdkScreens.Webview.route) &&
                            !lastRoute.contains(SdkScreens.WebviewTab.route)) ||
                    lastRoute.contains(SdkScreens.TopicSelectorScreen.route) ||
                    lastRoute.contains(Screens.OnBoardScreen.route) ||
                    lastRoute.contains(Screens.SearchScreen.route) ||
                    lastRoute.contains(SdkScreens.WebviewLoader.route) ||
                    lastRoute.contains(SdkScreens.CommentingScreen.route) ||
                    lastRoute.contains(Screens.KioskScreen.route)
            // Leaving for a full-screen destination detaches the SDK audio helper's listener.
            if (hideNavBars) {
                SollaRioSdk.sollaRioSdkContainer.audioHelper.removeListener()
            }
            // Only the part before the first slash is compared, so a route like "home/123" is
            // checked as "home" against the top navigation list.
            hideBottomNav.value = AppController.getTopNavigation(appConfig)
                .contains(lastRoute.substringBefore("/"))
            // Every destination change is announced to the app bus with its full route.
            AppEventBus.sendActionEvent(AppUpdateEvent(lastRoute))
            // Any route containing "live" counts as the live tab, which also shows the topic
            // selector and clears the onboarding skip flag.
            isLiveTab = destination.route!!.contains("live")
            showingTopicSelector = isLiveTab
            if (isLiveTab) {
                ignoreFirstShowingOfOnboarding = false
            }
        }
    }

    DisposableEffect(Unit) {
        // observeForever has no lifecycle owner. These observers are removed when this
        // composable leaves.
        val settingsObserver = Observer<Boolean> { selected ->
            // Only when settings are not opened from the bottom navigation
            if (appConfig?.isSettingsFromBottomNav() != true) {
                showSettingsBar = selected
            }
        }
        // Ignores its values; it only keeps signInSelected observed while this composable is
        // present.
        val signInObserver = Observer<Any?> { }
        AppController.settingsScreenSelected.observeForever(settingsObserver)
        AppController.signInSelected.observeForever(signInObserver)
        // Removing both observers here keeps them from outliving the screen.
        onDispose {
            AppController.settingsScreenSelected.removeObserver(settingsObserver)
            AppController.signInSelected.removeObserver(signInObserver)
        }
    }

    ParentAppTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // Bars, nav host, playing banner and paywall, then the helper screens or onboarding.
            remember {
                // The value BaseScreenBody returns is built once and invoked on every composition,
                // and it sees updates because it holds State objects rather than their values.
                BaseScreenBody(audioViewModel, navController, fragmentManager, startScreen, hideBottomNav,
                    baseScreenViewModel, isReadyState, appConfigState, isEditionsTabState, hideNavBarsState,
                    showSettingsBarState, showingTopicSelectorState, showHelperScreensState,
                    ignoreFirstShowingOfOnboardingState, showBoardingScreensState, wasFromHelperScreensState)
            }()
        }
    }
    // The overlay appears only while a config is present.
    appConfig?.let {
        AudioOverlay(
            config = it,
            audioViewModel = audioViewModel,
            audioHelper = audioViewModel.sdkAudioHelper
        )
    }
    // The queue is drawn only while the banner is in its details state.
    if (audioBannerState == AudioBannerStates.AudioBannerDetails) {
        ParentAppTheme {
            AudioQueue(audioViewModel = audioViewModel, audioHelper = audioViewModel.sdkAudioHelper)
        }
    }

}
