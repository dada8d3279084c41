/*
 * Builds a bottom navigation bar from remotely supplied tab descriptors and keeps its highlighted
 * tab in step with navigation. createBottomBarMenu turns TabsItem entries into NavigationItem
 * routes. BottomNavBar holds the selected route in Compose state and updates it from clicks and
 * from a NavController destination listener. BottomAppBarContent draws each item with a remote or
 * bundled icon and a translated label, while findCurrentPage maps a route back to an item by
 * substring matching.
 */
package com.app.parentapp.navigation

import android.util.Base64
import android.util.Log
import android.webkit.URLUtil
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.app.parentapp.MainActivity
import com.app.parentapp.R
import com.app.parentapp.controllers.AppController
import com.app.parentapp.util.HelpfulUtils
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.TabsItem
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.screens.play.VideoWebViewPool
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.util.translation.TranslateString
import java.util.Collections

/**
 * Returns the route of the first item that matches currentRoute, falling back to the first item. A
 * null currentRoute becomes "", which every route contains, so the first item wins at once. The
 * list must hold at least one item, because an empty list reaches items[0] and throws
 * IndexOutOfBoundsException.
 */
fun findCurrentPage(currentRoute: String?, items: List<NavigationItem>): String {
    for (i in items.indices) {
        // Custom-tab routes are matched with their "{json}" placeholder removed, so an item whose
        // route has its encoded JSON filled in can still contain the remaining prefix.
        if (currentRoute?.contains(Screens.CustomTabScreen.route) == true && items[i].route.contains(
                currentRoute.replace("{json}", "")
            )
        ) {
            return items[i].route
        }
        // This is a plain substring test, so an earlier item whose route merely contains
        // currentRoute is returned ahead of an exact match further down.
        if (items[i].route.contains(currentRoute ?: ""))
            return items[i].route
    }

    // Reached only when no item route contains the given route.
    return items[0].route
}

@Composable
fun BottomNavBar(
    navController: NavHostController,
    isUnSection: Boolean,
    viewModel: SimpleBaseScreenViewModel
) {
    // The cast throws ClassCastException if this composable is hosted anywhere other than
    // MainActivity.
    val activity = LocalContext.current as MainActivity
    val readerPref by activity.readerPref.observeAsState()

    // The list is rebuilt on every recomposition from the view model's current tabs and the reader
    // preference, so a change to readerPref can reorder the Editions and Live items.
    var items = createBottomBarMenu(
        viewModel.bottomBarItems.value,readerPref
    );

    // The collected value starts as the null initial value until the back stack flow emits.
    val currentBackStack by navController.currentBackStackEntryFlow.collectAsState(initial = null)


    // The remember block has no key, so it runs once, during the first composition. At that point
    // the collected back stack is still null, so this starts as null. After that it changes only
    // in the click handler.
    var currentRouteString by remember {
        mutableStateOf(currentBackStack?.destination?.route)
    }

    // This is captured once from the controller at first composition and is never refreshed. It
    // seeds the selection only while currentRouteString is null.
    val currentDestinationRoute by remember {
        mutableStateOf(
            navController.currentDestination?.route
        )
    }
    // Keyed on currentRouteString, so each click that sets it creates fresh state from
    // findCurrentPage. The listener below writes into whichever state object is current.
    var selectedItem by remember(currentRouteString) {
        mutableStateOf(
           findCurrentPage( currentRouteString?: currentDestinationRoute, items)
        )
    }

    // One listener for the bar's life; it selects through the state of the latest composition.
    val select by rememberUpdatedState<(String) -> Unit> { selectedItem = it }
    // items is rebuilt on every composition, and this lets the long-lived listener read the newest
    // list instead of the one it captured.
    val latestItems by rememberUpdatedState(items)
    // Keyed only on navController, so the listener is registered once per controller. It is
    // removed on dispose or when the controller changes.
    DisposableEffect(navController) {
    val listener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            val route = destination.route
            // A null route leaves pathSegments null, and "" then matches every item, so the last
            // item ends up selected.
            val pathSegments = route?.split("/");
            val currentRoute = selectedItem
            for (navItem in latestItems) {
                // The first path segment is matched against item routes. Later matches overwrite
                // earlier ones.
                if (navItem.route.contains(pathSegments?.get(0) ?: "")) {
                    select(navItem.route)
                }
                // The title test runs only for routes with at least two segments. It stops the
                // loop at the first item whose title contains the second segment.
                if ((pathSegments?.size ?: 0) > 1) {
                    if (navItem.title
                            .contains(pathSegments?.get(1) ?: "")
                    ) {
                        select(navItem.route)
                        break
                    }
                }
            }
        }
    // NavController calls a newly added listener at once with its current destination, if it has
    // one, so the selection syncs immediately.
    navController.addOnDestinationChangedListener(listener)
    onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
    var configuration = LocalConfiguration.current
    // Remembered per configuration so rotation or a size change recomputes the width.
    var screenWidth = remember (configuration) {
        configuration.screenWidthDp.dp
    }
    // The bar height depends only on the screen width in dp, so it is recomputed only when that
    // width changes.
    var height = remember ( screenWidth) {
        Util().calculateAppNavBarHeight(screenWidth.value)
    }
    NavigationBar(
        modifier = Modifier
            .padding(
                start = 8.dp,
                top = 4.dp,
                end = 8.dp,
                bottom = 4.dp
            )
            .height(height),
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = LocalCustomColorPalette.current.textColor
    ) {

        // Order of steps on a tap: the event is tracked, the settings flag is cleared, and the
        // selection and last tab are recorded. The web view pool is emptied before navigating.
        // Setting currentRouteString last re-keys selectedItem, which is then recomputed through
        // findCurrentPage on the tapped route.
        BottomAppBarContent(items, selectedItem, onItemClicked = { route, title ->
            viewModel.trackBottomBarItemEvent(title)
            AppController.settingsPageOpen(false)
            selectedItem = route
            SollaRioSdk.setLastSelectedTab(title)
            VideoWebViewPool.clearPool()
            navController.navigate(route)
            currentRouteString = route
        })

    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BottomAppBarContent(
    items: List<NavigationItem>,
    selectedItem: String,
    onItemClicked: (route: String, title: String) -> Unit
) {
    // Shared grey for unselected icons and labels; selected ones use the theme's primary color.
    val unselectedColor = Color(0xFFA2A2A2)
    val configuration = LocalConfiguration.current
    val screenWidth = remember(configuration) { configuration.screenWidthDp.dp }
    // Keyed on screen width only, so a change in item count at the same width keeps the earlier
    // size.
    val fontSize = remember(screenWidth) {
        calculateFontSize(items.size, screenWidth.value)
    }

    BoxWithConstraints {
        // Example: a maxWidth of 400.dp is not below 320 but is below 480, giving 22.dp icons.
        val iconSize = when {
            maxWidth < 320.dp -> 20.dp
            maxWidth < 480.dp -> 22.dp
            else -> 26.dp
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            items.forEach { navItem ->
                val isSelected = selectedItem == navItem.route

                // selected is always false, so the Material indicator never shows; selection
                // appears only through the tint and label color.
                NavigationBarItem(
                    selected = false,
                    onClick = {
                        if (selectedItem != navItem.route) {
                            // Taps on the item that is already selected are ignored, so it is
                            // never navigated to twice.
                            onItemClicked(navItem.route, navItem.title)
                        }
                    },
                    icon = {
                        val iconUrl = when {
                            // The dark icon is used only in dark theme when its URL is non-empty
                            // and passes URLUtil.isValidUrl; otherwise the light URL is used.
                            isSystemInDarkTheme() &&
                                    !navItem.darkIconUrl.isNullOrEmpty() &&
                                    URLUtil.isValidUrl(navItem.darkIconUrl) -> navItem.darkIconUrl

                            else -> navItem.iconUrl
                        }
                        val tint = if (isSelected)
                            MaterialTheme.colorScheme.primary
                        else
                            unselectedColor


                        if (!iconUrl.isNullOrEmpty()) {
                            // The remote icon is loaded by Glide and tinted like a bundled icon,
                            // so selection coloring works for both.
                            GlideImage(
                                model = iconUrl,
                                contentDescription = "",
                                modifier = Modifier.size(iconSize),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(tint)
                            )

                        } else {
                            // The bundled drawable is used when no icon URL is available.
                            Icon(
                                painter = painterResource(navItem.icon),
                                contentDescription = null,
                                modifier = Modifier.size(iconSize),
                                tint = tint
                            )
                        }
                    },
                    label = {
                        val translatedTitle =
                            TranslateString.getTranslation(getTitle(navItem, LocalContext.current))

                        if (translatedTitle != null) {
                            // When the translation returns null, no label is drawn at all.
                            val labelColor = if (isSelected)
                                MaterialTheme.colorScheme.primary
                            else
                                unselectedColor

                            // With softWrap off and visible overflow, a long title stays on one
                            // line and may spill past its slot.
                            Text(
                                text = translatedTitle,
                                color = labelColor,
                                fontSize = fontSize.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Visible,
                                softWrap = false,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Maps remote tabs to navigation items in their given order. A null list yields an empty result,
 * and entries whose type matches none of the branches are skipped.
 */
fun createBottomBarMenu(
    bottomBarContent: List<TabsItem>?, readerPref: String?

): MutableList<NavigationItem> {

    val items: MutableList<NavigationItem> = mutableListOf()

    bottomBarContent?.forEach { navigationItem ->
        if (navigationItem.type == NavigationItem.Live.type) {
            items.add(
                NavigationItem.Live.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )
        } else if (navigationItem.type == NavigationItem.Subtabs.type) {
            // Use GSON to serialize it as a parameter to the route...
            val jsonTabParam =
                navigationItem.`object`?.tabItems?.let { Gson().toJson(it) } ?: ""
            // URL_SAFE avoids '/' and '+' and NO_WRAP avoids line breaks, so the JSON fits in a
            // single route segment; '=' padding is still emitted.
            val encodedJsonTabParam =
                Base64.encodeToString(
                    jsonTabParam.toByteArray(Charsets.UTF_8),
                    Base64.URL_SAFE or Base64.NO_WRAP
                )
            // The route carries the tab name, the encoded JSON, a segment holding a single space,
            // and a trailing 0, in that order.
            val parentObjectRoute =
                Screens.CustomTabScreen.route + "/${navigationItem.tabname}" + "/${encodedJsonTabParam}" + "/ " + "/0"
            Log.v("NavBottom", "${navigationItem.tabname}")
            val tabname = navigationItem.tabname
            val tabicon = navigationItem.tabicon
            // A Subtabs entry is dropped unless both name and icon are present. The search string
            // and icon resources serve as the bundled fallbacks.
            if (tabname != null && tabicon != null) {
                items.add(
                    NavigationItem.createCustomItem(
                        parentObjectRoute, R.string.search_tab,
                        R.drawable.search_icon,
                        tabname, "subtabs", tabicon,
                        navigationItem.darktabicon
                    )
                )

            }


        } else if (navigationItem.type == NavigationItem.Feed.type) {
            // Each Feed tab gets an item of its own, so every one keeps its own route, title and icon.
            val feedRoute =
                Screens.FeedScreen.route + "/${navigationItem.`object`?.feedguid} " + "/" + navigationItem.`object`?.sectionname
            // A null object or field is rendered by the string templates as the text "null", and
            // the guid segment keeps its trailing space.
            items.add(
                NavigationItem.createCustomItem(
                    feedRoute, NavigationItem.Feed.titleRes, NavigationItem.Feed.icon,
                    navigationItem.tabname ?: "", NavigationItem.Feed.type, navigationItem.tabicon, navigationItem.darktabicon
                )
            )

        } else if (navigationItem.type == NavigationItem.Editions.type) {
            items.add(
                NavigationItem.Editions.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )

        } else if (navigationItem.type == NavigationItem.Play.type) {
            // A Play tab whose value is exactly "webview" becomes the web puzzle item instead of
            // the Play item.
            if (navigationItem.value == "webview")
                items.add(
                    NavigationItem.WebviewPuzzle.updateDataFromRemote(
                        navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                    )
                )
            else
                items.add(
                    NavigationItem.Play.updateDataFromRemote(
                        navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                    )
                )

        } else if (navigationItem.type == NavigationItem.MyContent.type) {
            items.add(
                NavigationItem.MyContent.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )

        } else if (navigationItem.type == NavigationItem.Settings.type) {
            items.add(
                NavigationItem.Settings.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )
        } else if (navigationItem.type == NavigationItem.TopicSelector.type) {
            items.add(
                NavigationItem.TopicSelector.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )
        } else if (navigationItem.type == NavigationItem.Search.type) {
            items.add(
                NavigationItem.Search.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )
        } else if (navigationItem.type == NavigationItem.Watch.type) {
            items.add(
                NavigationItem.Watch.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )
        } else if (navigationItem.type == NavigationItem.WebView.type) {
            // The encoded URL replaces the "{url}" placeholder on NavigationItem.WebView before
            // that item is added. A null value is encoded as an empty string.
            updatePathParameters(
                NavigationItem.WebView,
                "{url}",
                HelpfulUtils.encodeURL(url = navigationItem.value ?: "")
            )
            items.add(
                NavigationItem.WebView.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )
        } else if (navigationItem.type == NavigationItem.Podcast.type) {
            items.add(
                NavigationItem.Podcast.updateDataFromRemote(
                    navigationItem.tabname, navigationItem.tabicon, navigationItem.darktabicon
                )
            )
        }
    }

    // indexOf returns -1 when no element equals the item, and then no swap happens.
    val indexOfEditions = items.indexOf(NavigationItem.Editions)
    val indexOfLive = items.indexOf(NavigationItem.Live)

    // Only the two positions are exchanged. Example: [Live, Feed, Editions] with readerPref equal
    // to the Editions type gives [Editions, Feed, Live], but [Feed, Live, Editions] gives [Feed,
    // Editions, Live], so the preferred tab is not always moved to the front.
    if (indexOfEditions >= 0 && indexOfLive >= 0 &&
        (readerPref == NavigationItem.Editions.type && indexOfEditions != 0 || readerPref == NavigationItem.Live.type && indexOfLive != 0)
    ) {
        Collections.swap(items, indexOfEditions, indexOfLive)
    }
    return items
}

/**
 * Width takes priority over count. Example: at 340 dp every count gives 8.5, at 400 dp four items
 * give 12 and five give 10.
 */
fun calculateFontSize(itemCount: Int, screenWidth: Float): Float {
    return when {
        screenWidth < 360f -> 8.5f // extra small screens
        itemCount < 5 -> 12f  // spacious layout
        else -> 10f
    }
}
