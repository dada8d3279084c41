package com.app.parentapp.navigation

import android.content.Context
import com.app.parentapp.R
import com.sollario.livesdk.navigation.TopNavigationItem
import com.sollario.livesdk.navigation.Screens as SdkScreens

/**
 * A bottom-bar (or header) item. type is the config tab type it stands for; title, iconUrl and
 * darkIconUrl come from the config tab (updateDataFromRemote), titleRes and icon are the bundled
 * fallbacks.
 */
sealed class NavigationItem(
    var route: String,
    val titleRes: Int,
    val icon: Int,
    val type: String
) {
    var title: String = ""
    var iconUrl: String? = null
    var darkIconUrl: String? = null

    fun updateDataFromRemote(title: String?, iconUrl: String?, darkIconUrl: String?): NavigationItem {
        this.title = title ?: ""
        this.iconUrl = iconUrl
        this.darkIconUrl = darkIconUrl
        return this
    }

    object Live : NavigationItem(Screens.LiveTab.route, R.string.live_tab, R.drawable.search_icon, "live")
    object Subtabs : NavigationItem("", R.string.live_tab, R.drawable.search_icon, "subtabs")
    object Feed : NavigationItem("", R.string.live_tab, R.drawable.search_icon, "feed")
    object Editions : NavigationItem(Screens.EditionsTab.route, R.string.live_tab, R.drawable.download, "editions")
    object Play : NavigationItem(Screens.PlayTab.route, R.string.live_tab, R.drawable.play_filled, "play")
    object WebviewPuzzle : NavigationItem(Screens.WebviewPuzzle.route, R.string.live_tab, R.drawable.play_filled, "webviewpuzzle")
    object MyContent : NavigationItem(Screens.MyContentTab.route, R.string.live_tab, R.drawable.download, "mycontent")
    object Settings : NavigationItem(Screens.SettingsTab.route + "/false/false/ / /false", R.string.live_tab, R.drawable.search_icon, "settings")
    object TopicSelector : NavigationItem(SdkScreens.TopicSelectorScreen.route, R.string.live_tab, R.drawable.search_icon, "topicselector")
    object Search : NavigationItem(Screens.SearchScreen.route, R.string.search_tab, R.drawable.magnifying_glass, "search")
    object Watch : NavigationItem(Screens.PlayTab.route, R.string.live_tab, R.drawable.play_filled, "watch")
    object WebView : NavigationItem(SdkScreens.WebviewTab.route + "/{url}", R.string.live_tab, R.drawable.search_icon, "webview")
    object Podcast : NavigationItem(Screens.PodcastScreen.route, R.string.live_tab, R.drawable.play_circle_podcast, "podcast")

    private class CustomItem(route: String, titleRes: Int, icon: Int, type: String) :
        NavigationItem(route, titleRes, icon, type)

    companion object {
        fun createCustomItem(
            route: String, titleRes: Int, icon: Int, title: String, type: String,
            iconUrl: String?, darkIconUrl: String?
        ): NavigationItem = CustomItem(route, titleRes, icon, type).updateDataFromRemote(title, iconUrl, darkIconUrl)
    }
}

/** The config title, or the bundled one when the config gives none. */
fun getTitle(item: NavigationItem, context: Context): String =
    item.title.ifEmpty { context.getString(item.titleRes) }

/** Fills a path parameter of the item's route, e.g. "{url}". */
fun updatePathParameters(item: NavigationItem, parameter: String, value: String) {
    item.route = item.route.replace(parameter, value)
}

/** A header item of the given kind, with the config's value and light and dark icons. */
fun convertToTopBarItem(navigationItem: NavigationItem, value: String?, lightMode: String?, darkMode: String?): TopNavigationItem? =
    TopNavigationItem(
        route = navigationItem.route,
        tabIcon = lightMode,
        darkTabIcon = darkMode,
        tabIconResId = navigationItem.icon,
        type = navigationItem.type,
        value = value
    )
