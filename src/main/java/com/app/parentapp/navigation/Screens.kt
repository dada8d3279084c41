package com.app.parentapp.navigation

/**
 * The app's routes. LiveTab is the SDK's live route (com.sollario.livesdk.navigation.Screens.LiveTab),
 * which the app navigates to by the same string; HomeScreen is the SDK's nested graph ("SDKROUTE"),
 * which starts on LiveTab.
 */
sealed class Screens(val route: String) {
    object HomeScreen : Screens("SDKROUTE")
    object LiveTab : Screens("live_tab")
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
