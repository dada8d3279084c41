/*
 * Builds the app's main screen: a Scaffold with a top action bar, a bottom navigation bar, the
 * navigation host and the audio sheets, plus a paywall dialog drawn on top of it. LiveData from
 * the view models is observed as Compose state, so changes in the paywall flag, SKUs, bottom bar
 * items or audio banner state recompose the screen. Effects started on first composition fetch
 * config and SKUs, route screen events to navigation, and toggle the audio banner from action bus
 * events. Header tab entries from the config are turned into top bar items by matching their type
 * against the known navigation items.
 */
package com.app.parentapp.screens.basescreen

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import com.app.parentapp.navigation.AppNavHost
import com.app.parentapp.navigation.BottomNavBar
import com.app.parentapp.navigation.NavigationItem
import com.app.parentapp.navigation.convertToTopBarItem
import com.app.parentapp.screens.settings.subscriptions.SubscriptionsDialog
import com.app.parentapp.viewmodels.PaymentsViewModel
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.navigation.TopActionBar
import com.sollario.livesdk.navigation.TopNavigationItem
import com.sollario.livesdk.ui.shared.AppSnackBar
import com.sollario.livesdk.ui.shared.AudioSheets
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel

/**
 * Draws nothing but the paywall until config is non-null; hideNavBars removes both bars, while
 * isEditionsTab removes only the top one.
 */
@Composable
fun BaseScreenContent(
  viewModel: SimpleBaseScreenViewModel,
  audioModel: AudioSheetsViewModel,
  config: AppConfig?,
  navController: NavHostController,
  isEditionsTab: Boolean,
  hideNavBars: Boolean,
  fragmentManager: FragmentManager,
  showSettingsBar: Boolean,
  startScreen: String,
  audioViewModel: AudioSheetsViewModel,
  showingTopicSelector: Boolean,
  hideBottomNav: MutableState<Boolean>
) {

  val showPaywall = viewModel.shownPaywall.observeAsState()
  val sku = viewModel.skus.observeAsState()
  val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

  // The initial value of Disabled means the banner counts as hidden until the LiveData emits.
  val audioShowing = audioViewModel.audioBannerState.observeAsState(initial = AudioBannerStates.Disabled)
  val bottomBarItems = viewModel.bottomBarItems.observeAsState()

  // Remembered so one lambda instance survives recompositions; if there is no dispatcher owner,
  // calling it does nothing.
  val onBackPressedCallback = remember {
    { onBackPressedDispatcher?.onBackPressed() }
  }

  // Set by AudioSheets through showMainAudio and passed to AppNavHost as hasKioskScreen.
  var audioIsShowing = remember { mutableStateOf(false) }

  // Runs again on every banner state change; once the banner becomes Disabled, the flag is cleared
  // so the nav host stops using its audio layout.
  LaunchedEffect(key1 = audioShowing.value) {
    if (audioShowing.value == AudioBannerStates.Disabled) {
      audioIsShowing.value = false
    }
  }

  // The constant key starts the collection once, and it runs until this composable leaves
  // composition, with each event handled by ScreenEventsCollector using navController.
  LaunchedEffect(true) {
    viewModel.sharedFlow.collect(ScreenEventsCollector(navController))
  }


  // Config and SKUs are requested first because the bus collect below suspends for the
  // composable's lifetime, so no code after it in this block would run.
  LaunchedEffect(Unit) {
    viewModel.getAppConfig()
    viewModel.setupSkus()

    // Toggle the audio banner whenever the audio action is pressed
    ActionEventBus.actionEvents().collect {
      if (it.event == "AUDIOPRESSED") {

        // A Disabled banner becomes AudioBannerPlaying; any other state, including a null value,
        // becomes Disabled.
        if (audioViewModel.audioBannerState.value == AudioBannerStates.Disabled) {
          audioViewModel.setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
        } else {
          audioViewModel.setAudioBannerState(AudioBannerStates.Disabled)
        }
      }
    }
  }

  // With a null config the scaffold and nav host are skipped entirely.
  if (config != null) {

    Scaffold(
      snackbarHost = {
        SnackbarHost(hostState = viewModel.getSnackBarHostState()) { AppSnackBar(message = it.visuals.message) }
      },
      topBar = {
        if (!hideNavBars && !isEditionsTab) {
          // Missing header fields pass null, and the toolbar height falls back to 0.
          TopActionBar(
            applogo = config.header?.headerlogo,
            darkApplogo = config.header?.darkheaderlogo,
            backgroundColor = config.header?.backgroundcolor,
            buttonColor = config.header?.buttoncolor,
            toolbarHeight = config.header?.naturalheight ?: 0,
            showingTopicSelector = showingTopicSelector,
            onBackSelectedPressed = { onBackPressedCallback() },
            displayBackButton = showSettingsBar,
            leftNavigationItem = config.header?.lefttab?.get(0)?.toTopBarNavigationIcon()?.let {
              // Only the first left tab entry is used; the item is null when its type matches no
              // known navigation item.
              createTopNavigationItem(
                it
              )
            },
            rightActionItem = config.header?.righttab?.get(0)?.toTopBarNavigationIcon()?.let {
              createTopNavigationItem(
                it
              )
            },
            onLeftTabClick = {
              if (it != null) { navController.navigate(it) }
            },
            onRightTabClick = {
              if (it != null ) { navController.navigate(it)}
            }
          )
        }
      },
      bottomBar = {
        if (!hideNavBars) {
          // The bottom bar appears only once items have loaded, the list is non-empty and
          // hideBottomNav is false.
          bottomBarItems.value?.let {
            if (it.isNotEmpty() && !hideBottomNav.value) {

              BottomNavBar(
                navController = navController,
                isUnSection = showingTopicSelector,
                viewModel = viewModel
              )
            }
          }
        }
      }
    ){
      // Scaffold padding is passed to both the nav host and the audio sheets so their content sits
      // between the bars.
      AppNavHost(
        startingScreen = startScreen,
        fragmentManager = fragmentManager,
        appConfig = config,
        navController = navController,
        padding = it,
        hasKioskScreen = audioIsShowing.value
      )

      // Drawn after the nav host, so it lies above it inside the content area.
      AudioSheets(
        viewModel = audioViewModel,
        sdkAudioHelper = audioViewModel.sdkAudioHelper,
        audioIsShowing = true,
        padding = it,
        showMainAudio = { showing -> 
          audioIsShowing.value = showing
        }
      )
    }
  }

  // Placed outside the config check, so the paywall can show even before config loads; it requires
  // viewModel to be a PaymentsViewModel, or the cast fails.
  if (showPaywall.value == true) {
    SubscriptionsDialog(skus = sku.value,
      viewModel = viewModel as PaymentsViewModel,
      onDismiss = { viewModel.shownPaywall.value = false
        ActionEventBus.sendActionEvent(event = ActionEvent("PAYWALL_DISMISSED"))
      },
      launchLogin = {
        (viewModel as PaymentsViewModel).showLogin()
        viewModel.shownPaywall.value = false
      }
    )
  }
}

/**
 * Lowercases the type and takes the first branch whose NavigationItem type equals it, so "LIVE"
 * and "live" reach the same branch. A match builds the item with convertToTopBarItem, using the
 * entry's value and light and dark icons. A null or unknown type returns null. Dismissing the
 * paywall clears the flag and posts PAYWALL_DISMISSED on the bus, while launchLogin opens login
 * and clears the flag without posting that event.
 */
fun  createTopNavigationItem(topNavigationItem: TopNavigationItem): TopNavigationItem? {
  var navigationItem: TopNavigationItem? = null
  when (topNavigationItem.type?.lowercase()) {
    NavigationItem.Live.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.Live,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }
    NavigationItem.Editions.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.Editions,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }
    NavigationItem.Play.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.Play,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }
    NavigationItem.MyContent.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.MyContent,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }
    NavigationItem.Settings.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.Settings,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }
    NavigationItem.TopicSelector.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.TopicSelector,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }
    NavigationItem.Search.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.Search,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }
    NavigationItem.Watch.type -> {
      navigationItem = convertToTopBarItem(
        navigationItem = NavigationItem.Watch,
        value = topNavigationItem.value,
        lightMode = topNavigationItem.tabIcon,
        darkMode = topNavigationItem.darkTabIcon
      )
    }

  }
  return navigationItem
}
