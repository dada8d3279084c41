package com.app.parentapp.screens.basescreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.app.parentapp.navigation.NavigationItem
import com.app.parentapp.navigation.convertToTopBarItem
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.TabsItem
import com.sollario.livesdk.navigation.TopActionBar
import com.sollario.livesdk.navigation.TopNavigationItem
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel

/**
 * The shell's top bar: the config header's logo, colours and left and right items, which open
 * their tabs; the settings bar shows a back arrow instead of the left item. Nothing without a header.
 */
@Composable
fun TopNavigationBar(
    appConfig: AppConfig?,
    navController: NavHostController,
    viewModel: SimpleBaseScreenViewModel,
    startScreen: String,
    showSettingsBar: Boolean,
    audioViewModel: AudioSheetsViewModel
) {
    val header = appConfig?.header ?: return
    val route by navController.currentBackStackEntryAsState()
    TopActionBar(
        applogo = header.headerlogo,
        darkApplogo = header.darkheaderlogo,
        backgroundColor = header.backgroundcolor,
        buttonColor = header.buttoncolor,
        toolbarHeight = header.naturalheight ?: 0,
        showingTopicSelector = route?.destination?.route?.contains("live") == true,
        onBackSelectedPressed = { navController.navigateUp() },
        displayBackButton = showSettingsBar,
        leftNavigationItem = header.lefttab?.firstOrNull()?.let { headerItem(it) },
        rightActionItem = header.righttab?.firstOrNull()?.let { headerItem(it) },
        onLeftTabClick = { navController.navigate(it) },
        onRightTabClick = { navController.navigate(it) }
    )
}

/** A header tab as the top-bar item of its kind (by config type), or null for other types. */
private fun headerItem(tab: TabsItem): TopNavigationItem? =
    listOf(
        NavigationItem.Live, NavigationItem.Editions, NavigationItem.Play, NavigationItem.MyContent,
        NavigationItem.Settings, NavigationItem.TopicSelector, NavigationItem.Search, NavigationItem.Watch
    ).firstOrNull { it.type == tab.type?.lowercase() }
        ?.let { convertToTopBarItem(it, tab.value, tab.tabicon, tab.darktabicon) }
