package com.app.parentapp.navigation

import com.sollario.livesdk.navigation.Screens as SdkScreens

/**
 * The app's routes. LiveTab is the SDK's live route, which the app navigates to by the same string;
 * HomeScreen is the SDK's nested graph ("SDKROUTE"), which starts on LiveTab.
 */
sealed class Screens(val route: String) {
    object HomeScreen : Screens("SDKROUTE")
    object LiveTab : Screens(SdkScreens.LiveTab.route)
    object EditionsTab : Screens("editions_tab")
    object PlayTab : Screens("play_tab")
    object MyContentTab : Screens("my_content_tab")
    object SettingsTab : Screens("settings_tab")
    object OnBoardScreen : Screens("onboard_screen")
    object SearchScreen : Screens("search_screen")
    object KioskScreen : Screens("kiosk_screen")
    object DataUsageScreen : Screens("data_usage_screen")
    object PodcastScreen : Screens("podcast_screen")
    object WebviewPuzzle : Screens("web_puzzle_tab")
}
