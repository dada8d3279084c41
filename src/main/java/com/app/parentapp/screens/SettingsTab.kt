/*
 * Builds the settings tab screen: a row of tabs drives a HorizontalPager whose pages are either an
 * account or login page or a list of settings rows whose type string picks both icon and click
 * action. Tabs, sign-in state, display state, toolbar state and the paywall and paper-code flags
 * all come from SettingsScreenViewModel LiveData, observed as Compose state. Most row clicks set a
 * display state plus ToolBarState.SETTINGBAR, which makes SettingsInnerPages fade a full-screen
 * subpage in over the pager; the back handler undoes both to close it. The selected tab index
 * lives in one MutableIntState that the tab row, the pager effects and the paywall dismissal all
 * write. Setup calls run once, in a fixed order, when the screen enters composition.
 */
package com.app.parentapp.screens

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.app.parentapp.R
import com.app.parentapp.controllers.AppController
import com.app.parentapp.screens.settings.AirshipPushSettings
import com.app.parentapp.screens.settings.DarkmodeSettings
import com.app.parentapp.screens.settings.DataUsage
import com.app.parentapp.screens.settings.DeveloperSettings
import com.app.parentapp.screens.settings.EditionsSettings
import com.app.parentapp.screens.settings.PushSettings
import com.app.parentapp.screens.settings.ReadingSettings
import com.app.parentapp.screens.settings.SettingsDisplayState
import com.app.parentapp.screens.settings.account.LoginPage
import com.app.parentapp.screens.settings.account.MyAccountPage
import com.app.parentapp.screens.settings.account.MyAccountView
import com.app.parentapp.screens.settings.subscriptions.PaperCodeDialog
import com.app.parentapp.screens.settings.subscriptions.SubscribedScreen
import com.app.parentapp.screens.settings.subscriptions.SubscriptionsDialog
import com.app.parentapp.viewmodels.SettingsItem
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.ThemeSubscriptions
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.ui.shared.CustomScrollableTabRow
import com.sollario.livesdk.ui.shared.TabRowDefaults as CustomTabRowDefaults
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.ComposableLifecycle
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.util.translation.TranslateString
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Entry composable for the tab. showPaywall seeds viewModel.shownPaywall and contentAccessLevel
 * and uniqueId are handed to the view model once at first composition. showMyAccount jumps the
 * pager to the first tab whose type contains "login" once tabs exist.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingsTabScreen(
    showPaywall: Boolean = false,
    showMyAccount: Boolean = false,
    contentAccessLevel: String = "",
    uniqueId: String = "",
    navController: NavController,
    appConfig: AppConfig,
    showSubscriptionError: Boolean,
    viewModel: SettingsScreenViewModel = hiltViewModel(),
    fragmentManager: FragmentManager
) {
    // Kept as the state object rather than a delegated Int so it can be passed to
    // scrollToSelectedPage and selectTabPage, which receive the holder itself.
    var selectedPage = remember { mutableIntStateOf(0) }
    var showAccountDelete by remember { mutableStateOf(false) }
    val tabs = viewModel.tabs.observeAsState()
    val skus = viewModel.skus.observeAsState()
    // The page count lambda is read again by the pager as tabs change; while tabs is still null
    // the pager has one page, and that page's content returns early because getOrNull finds no
    // tab.
    val pagerState = rememberPagerState(initialPage = 0) {
        tabs.value?.size ?: 1
    }
    val backDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val displayState = viewModel.displayState.observeAsState()
    val toolbarState = viewModel.toolBarState.observeAsState()



    val context = LocalContext.current
    // The same view model field is written through .value further down, so it is mutable LiveData;
    // the cast only narrows it for observeAsState.
    val shownPaywall = (viewModel.shownPaywall as LiveData<Boolean>).observeAsState()

    val resetTopNavigation = viewModel.resetTopNavigation.observeAsState()

    // Written in onPause and read in onResume, so a reset of top navigation is requested only on a
    // resume that sees the flag set, not on the first resume.
    val shouldResetNavigation = mutableStateOf(false)

    ComposableLifecycle(onResume = {
        if (shouldResetNavigation.value)
            viewModel.resetTopNavigation()
    }, onPause = {
        shouldResetNavigation.value = true
    })

    // Enabled unconditionally, so system back always lands here. With a subpage open (toolbar in
    // SETTINGBAR) back only closes it: resetting the toolbar and setting Disabled makes
    // SettingsInnerPages fade out. Otherwise the settings page is reported closed and the screen
    // pops.
    BackHandler(true) {
        if (toolbarState.value == ToolBarState.SETTINGBAR) {
            viewModel.resetToolbarState()
            viewModel.setDisplayState(SettingsDisplayState.Disabled)
        }
        else {
            AppController.settingsPageOpen(false);
            navController.navigateUp()
        }
    };

    // Keyed on a constant, so the effect is created once; ResetTopNavigationOnDispose must return
    // the DisposableEffectResult, and gets the observed resetTopNavigation state for when the
    // screen leaves composition.
    DisposableEffect(true) { ResetTopNavigationOnDispose(resetTopNavigation) }

    // Paired with settingsPageOpen(false) in the back handler above.
    LaunchedEffect(true) {
        AppController.settingsPageOpen(true)
    }



    val shownPaperCode = (viewModel.shownPaperCode as LiveData<Boolean>).observeAsState()

    // Collects the view model's shared flow for as long as the screen is composed. Only Navigate
    // events act, by routing through navController; every other event is ignored. ItemsList hands
    // this same flow to openInternalPage.
    LaunchedEffect(true) {
        viewModel.sharedFlow.collect { event ->
            when (event) {
                is ScreenEvents.Navigate -> navController.navigate(event.route)
                else -> {}
            }
        }
    }

    // One-time setup in this order: app config, tabs (which needs the context), sign-in check,
    // SKUs, then the paywall flag, access level and unique id. Keyed on true, so later changes to
    // these arguments are not applied again.
    LaunchedEffect(true) {
        viewModel.getAppConfig()
        viewModel.getSettingsTabs(context)
        viewModel.checkForSignin()
        viewModel.setupSkus()
        viewModel.shownPaywall.value = showPaywall
        viewModel.setContentAccessLevel(contentAccessLevel)
        viewModel.setUniqueId(uniqueId)
    }

    // Keyed on both the tab list and showMyAccount, so a request to open the account that arrives
    // before tabs load still takes effect once the list arrives. Matching is a case-insensitive
    // substring test: a type "UserLogin" matches; no match leaves index -1 and nothing happens.
    LaunchedEffect(tabs.value, showMyAccount) {
        if (showMyAccount) {
            var tabList = tabs.value
            if (!tabList.isNullOrEmpty()) {
                var loginTabIndex =
                    tabList.indexOfFirst { it?.type?.lowercase(Locale.getDefault())?.contains("login") == true }
                if (loginTabIndex != -1) {
                    selectedPage.intValue = loginTabIndex
                    pagerState.scrollToPage(loginTabIndex)
                    viewModel.trackMyAccountScreenEvent()
                }
            }
        }
    }

    // Keyed on targetPage, so it fires as soon as a swipe or programmatic scroll commits to a
    // page, not after settling. It keeps selectedPage equal to the pager and tracks a my-account
    // event for login tabs, a settings-tab event otherwise.
    LaunchedEffect(pagerState.targetPage) {
        selectedPage.intValue = pagerState.targetPage
        val tab = viewModel.tabs.value?.getOrNull(selectedPage.intValue)
        if (tab != null) {
            if (!tab.type.lowercase(Locale.getDefault()).contains("login")) {
                viewModel.trackSettingsTabEvent()
            } else
                viewModel.trackMyAccountScreenEvent()
        }
    }

    // Tracks a settings-tab event on every currentPage change unless selectedPage equals the index
    // of a tab whose type is exactly "login" (exact match, unlike the substring checks elsewhere).
    // When tabs is null the right side is null, the inequality holds and the event is tracked.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { currentPageIndex ->
            if (selectedPage.intValue != viewModel.tabs.value?.indexOfFirst { it?.type?.lowercase() == "login" })
                viewModel.trackSettingsTabEvent()
        }
    }


    // When the screen opens straight onto the paywall, the initial settings-tab event is not sent.
    LaunchedEffect(true) {
        if (!showPaywall) {
            viewModel.trackSettingsTabEvent()
        }
    }

    val coroutineScope = rememberCoroutineScope()

    val signedIn = viewModel.signedIn.observeAsState()

    // Confirmation dialog is composed while the flag is set; dismissing clears the flag so the
    // next recomposition drops it.
    if (showAccountDelete) {
        ConfirmAccountDelete(viewModel, onDismissRequest = {
            showAccountDelete = false
        })
    }
    // The paywall wins over the paper-code dialog; at most one of the two is shown. On dismiss,
    // indexOfFirst yields -1 when no tab title equals "My Account"; the 0 fallback applies only
    // when tabs is null, and SettingTabs coerces a negative index to 0 for the row.
    if ((shownPaywall.value == true)) {
        SubscriptionsDialog(
            skus.value,
            viewModel,
            onDismiss = {
                viewModel.shownPaywall.value = false;
                selectedPage.intValue =
                    viewModel.tabs.value?.indexOfFirst { it?.tabTitle == "My Account" } ?: 0;
                coroutineScope.launch {
                    scrollToSelectedPage(
                        pagerState, selectedPage
                    )
                }
            },
            launchLogin = { viewModel.showLogin() }
        )
    } else if (shownPaperCode.value == true) {
        // Both callbacks only flip view model state: dismissing clears shownPaperCode, sign-in
        // delegates to showLogin.
        PaperCodeDialog(appConfig, viewModel, onDismissRequest = {
            viewModel.shownPaperCode.value = false
        },
            onSignInRequest = { viewModel.showLogin() })
    }

    // remember has no key, so the theme read from the first appConfig passed in stays in use even
    // if a different appConfig arrives later.
    val themeModel = remember { mutableStateOf(appConfig.app?.theme) }
    val themeSubscriptions =
        remember { mutableStateOf(appConfig.app?.theme?.themesubscription) }

    val color1 = themeModel.value?.themesettings?.background?.color1

    val color2 = themeModel.value?.themesettings?.background?.color2

    var modifier: Modifier = Modifier

    // The gradient is applied only in light mode and only when both colours are non-blank.
    // parseColor takes forms such as "#RRGGBB", so "#FFFFFF" over "#EEEEEE" fades white at the top
    // to light grey at the bottom; a string it cannot parse makes it throw
    // IllegalArgumentException.
    if (!isSystemInDarkTheme() && !color1.isNullOrBlank() && !color2.isNullOrBlank()) {
        var gradient = Brush.verticalGradient(
            colors = listOf(
                Color(android.graphics.Color.parseColor(color1)),
                Color(android.graphics.Color.parseColor(color2))
            )
        )
        modifier = modifier.background(gradient)
    }

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No tab row until the tab list is non-empty. A tap first stores the index, then the view
        // model moves the pager in a coroutine, since pager scrolling suspends.
        if (!tabs.value.isNullOrEmpty()) {
            SettingTabs(
                viewModel,
                selectedPage.intValue
            ) {
                selectedPage.intValue = it
                coroutineScope.launch {
                    viewModel.selectTabPage(
                        pagerState,
                        selectedPage
                    )
                }
            }
        }
        // One-dp divider between the tab row and the page area, in the palette's divider colour.
        Spacer(

            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(LocalCustomColorPalette.current.dividerColor)

        )

        // Placed before the pager in the Column: when a subpage is visible its fillMaxSize Box
        // takes the column's remaining height, so it stands in place of the pager below it.
        SettingsInnerPages(
            displayState.value,
            navController,
            viewModel,
            fragmentManager
        )

        HorizontalPager(
            state = pagerState
        )
        { page ->

            val tab = viewModel.tabs.value?.getOrNull(page) ?: return@HorizontalPager
            // For a login-type tab the first true case wins: signed in shows MyAccountPage, an
            // active subscription shows SubscribedScreen, a login system that requires credentials
            // shows MyAccountView, and anything else, including a null loginManager, shows
            // LoginPage.
            if (tab.type.lowercase(Locale.getDefault()).contains("login")) {
                if (signedIn.value == true) {
                    MyAccountPage(viewModel, appConfig, showSubscriptionError) {
                        viewModel.deleteAccount(context)
                    }
                } else if (viewModel.hasSubscription() == true) {
                    SubscribedScreen(viewModel, themeModel.value) {
                        viewModel.deleteAccount(context)
                    }
                } else {
                    val loginSystem = viewModel.loginManager?.getSelectedLoginSystem();
                    if (loginSystem?.requiresCredentials() == true) {
                        MyAccountView(viewModel, viewModel.appConfig)
                    } else {
                        // The second callback opens the paywall by setting shownPaywall, which the
                        // dialog branch above observes.
                        LoginPage(
                            viewModel,
                            viewModel.appConfig,
                            { },
                            { viewModel.shownPaywall.value = true },
                            { })
                    }
                }
            } else {

                // Non-login tabs render their items; the theme's subscription settings decide the
                // row text colour and font.
                ItemsList(
                    viewModel,
                    tab.items,
                    themeSubscriptions.value
                ) {

                }
            }

        }

    }
}


/**
 * Draws the tab row. element is the selected index from SettingsTabScreen and function receives
 * the tapped index. Inverted colours (primary background, inverse text, white indicator) apply
 * only in light mode when the theme sets useinvertedribboncolors.
 */
@Composable
private fun SettingTabs(
    model: SettingsScreenViewModel,
    element: Int,
    function: (Int) -> Unit
) {
    var useInvertedColors =
        (!isSystemInDarkTheme() && model.appConfig?.app?.theme?.useinvertedribboncolors == true)
    var backgroundColor = if (useInvertedColors) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.background
    }
    var textColor = if (useInvertedColors) {
        LocalCustomColorPalette.current.inverseTextColor
    } else {
        LocalCustomColorPalette.current.textColor
    }
    var indicatorColor = if (useInvertedColors) {
        Color.White
    } else
        MaterialTheme.colorScheme.primary;
    var tabs = model.tabs.value;
    var selectedTabIndex = element;
    if (tabs != null && !tabs.isEmpty()) {
        // A negative index, such as -1 from indexOfFirst, becomes 0 before it is used to index
        // tabPositions.
        selectedTabIndex = element.coerceAtLeast(0)
        // One float state per tab, all starting at 0f; foldIndexed serves only to loop, its
        // accumulator is returned unchanged. remember has no key, so the list keeps the size of
        // the tab list at first composition. SetupTabs writes measured label widths into it and
        // the indicator reads them.
        var tabsWidth = remember {
            mutableListOf<MutableFloatState>().also { list ->
                tabs?.foldIndexed(0) { _, acc, _ ->
                    list.add(
                        mutableFloatStateOf(0f)
                    )
                    acc
                }
            }
        }

        // Phones use the Material ScrollableTabRow and tablets the shared CustomScrollableTabRow
        // with its own offset modifier; height, colours, zero edge padding, empty divider and tab
        // content are the same in both.
        val util = Util()
        val isTablet = util.isTabletDevice(LocalConfiguration.current);
        if (!isTablet) {
            ScrollableTabRow(
                modifier = Modifier.height(35.dp),
                selectedTabIndex = selectedTabIndex,
                containerColor = backgroundColor,
                edgePadding = 0.dp,
                divider = {},
                indicator = { tabPositions ->
                    SetupTabsIndicator(
                        model,
                        element,
                        selectedTabIndex,
                        tabsWidth,
                        indicatorColor,
                        with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) }
                    )
                },
                tabs = {
                    SetupTabs(model, element, function, textColor, tabsWidth)
                }
            )
        } else {
            CustomScrollableTabRow(
                modifier = Modifier.height(35.dp),
                selectedTabIndex = selectedTabIndex,
                containerColor = backgroundColor,
                edgePadding = 0.dp,
                divider = {},
                indicator = { tabPositions ->
                    SetupTabsIndicator(
                        model,
                        element,
                        selectedTabIndex,
                        tabsWidth,
                        indicatorColor,
                        with(CustomTabRowDefaults) { Modifier.tabIndicatorOffsetCustom(tabPositions[selectedTabIndex]) }
                    )
                },
                tabs = {
                    SetupTabs(model, element, function, textColor, tabsWidth)
                }
            )
        }
    }
}

/**
 * Emits one Tab per entry of the tab list. The selected tab gets a bold label, and each label
 * reports its laid-out width into tabsWidth at its own position.
 */
@Composable
private fun SetupTabs(
    model: SettingsScreenViewModel,
    element: Int,
    function: (Int) -> Unit,
    textColor: Color,
    tabsWidth: MutableList<MutableFloatState>
) {
    var tabs = model.tabs.value

    for ((position, tab) in tabs!!.withIndex()) {
        var selected = element == position
        val tabTextColor = if (selected) {
            textColor
        } else
            textColor
        Tab(
            selected = selected,
            onClick = {
                function(position)
            },
            text = {
                var fontWeight = if (selected) {
                    FontWeight.Bold
                } else
                    FontWeight.Normal
                var style = if (model.appConfig?.app?.theme?.ribbontheme?.useSecondaryFont == true)
                    MaterialTheme.typography.labelLarge
                else
                    MaterialTheme.typography.titleMedium;
                Text(
                    text = tab!!.tabTitle,
                    modifier = if (model.tabs.value!!.size > position) {
                        // Runs after each layout pass and stores the label's width in pixels, so
                        // the indicator is as wide as the text rather than the whole tab cell: a
                        // 120px label in a 200px tab gives a 120px line. An index beyond tabsWidth
                        // is caught and the width is not stored.
                        Modifier.onGloballyPositioned { coordinates ->
                            try {
                                tabsWidth[position].floatValue = coordinates.size.width.toFloat()
                            } catch (e: Exception) {
                                Modifier.onGloballyPositioned { }
                            }
                        }
                    } else {
                        Modifier.onGloballyPositioned { }
                    },
                    color = tabTextColor,
                    fontSize = 14.sp,
                    fontWeight = fontWeight,
                    style = style
                )
            }
        )
    }
}

/**
 * Draws the selection line. The modifier comes from tabIndicatorOffset for the selected tab's
 * position, so the canvas spans that tab's cell and the line is drawn inside it.
 */
@Composable
private fun SetupTabsIndicator(
    model: SettingsScreenViewModel,
    element: Int,
    selectedTabIndex: Int,
    tabsWidth: MutableList<MutableFloatState>,
    indicatorColor: Color,
    modifier: Modifier
) {
    if (model.tabs.value!!.size > element) {
        Canvas(
            modifier = modifier
        ) {
            try {
                val indicatorHeight =
                    2.dp.toPx()
                // Width stored by SetupTabs for the selected label; 0f before its first layout,
                // which draws a zero-width line.
                val indicatorWidth =
                    tabsWidth[selectedTabIndex].floatValue

                // start offset
                val startOffset = (size.width - indicatorWidth) / 2

                // Line bottom
                drawRect(
                    color = indicatorColor,
                    topLeft = Offset(
                        startOffset,
                        size.height - 6.5f.dp.toPx() - indicatorHeight
                    ),
                    size = Size(indicatorWidth, indicatorHeight)
                )
            } catch (e: Exception) {
            }

        }
    }
}


/**
 * Lists one tab's settings items. item.type selects both the row kind and its click handler; the
 * when has no else, so an unlisted type renders nothing. Rows that open a subpage set a display
 * state and ToolBarState.SETTINGBAR together, since back uses the toolbar state to decide whether
 * to close the subpage or leave the screen.
 */
@Composable
private fun ItemsList(
    model: SettingsScreenViewModel,
    list: List<SettingsItem>,
    cardBoxTheme: ThemeSubscriptions?,
    function: () -> Unit
) {

    // Observed so the developer row appears or disappears as soon as the version row toggles debug
    // mode.
    val isDebugMode by model.isDebugMode().observeAsState()
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier.fillMaxHeight()
    ) {
        items(list) { item ->

            when (item.type) {
                "faq", "terms", "privacy", "data" -> Item(item, model, cardBoxTheme) { uri ->
                    try {
                        // Fills in the device language, so a stored path ending
                        // "/{languageCode}/faq" becomes "/de/faq" when the default locale's
                        // language is "de"; a null uri leaves url null.
                        var url = uri?.uri?.replace(
                            "{languageCode}",
                            Locale.getDefault().language
                        )

                        when (uri?.type) {
                            "faq" -> {
                                // A null url shows the translated network error toast; otherwise
                                // the page opens in the app web view, with the HTML and UTF-8 MIME
                                // argument that faq, terms and privacy all pass.
                                if (url == null) {
                                    Toast.makeText(
                                        context,
                                        TranslateString.getTranslation(
                                            TranslationKeys.NetworkErrorMessageTitle,
                                            context
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    AppController.openWebView(
                                        item.title,
                                        url,
                                        context,
                                        null,
                                        "text/html; charset=utf-8"
                                    )
                                }
                            }

                            "terms" -> {
                                if (url == null) {
                                    Toast.makeText(
                                        context,
                                        TranslateString.getTranslation(
                                            TranslationKeys.NetworkErrorMessageTitle,
                                            context
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    AppController.openWebView(
                                        item.title,
                                        url,
                                        context,
                                        null, "text/html; charset=utf-8"
                                    )
                                }
                            }

                            "privacy" -> {
                                if (url == null) {
                                    Toast.makeText(
                                        context,
                                        TranslateString.getTranslation(
                                            TranslationKeys.NetworkErrorMessageTitle,
                                            context
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    AppController.openWebView(
                                        item.title,
                                        url,
                                        context,
                                        null, "text/html; charset=utf-8"
                                    )
                                }
                            }

                            "data" -> {
                                // The data row ignores the URL and opens the data-usage subpage
                                // instead.
                                model.setDisplayState(SettingsDisplayState.DATAUSAGE);
                                model.setToolBarState(ToolBarState.SETTINGBAR)
                            }

                            else -> {}
                        }
                    } catch (ex: Exception) {
                        // Any exception from building or opening the URL shows this fixed English
                        // message instead of the translated one.
                        Toast.makeText(context, "Url missing or incorrect", Toast.LENGTH_LONG).show()
                    }
                }

                "version" -> VersionItem(
                    item,
                    model,
                    cardBoxTheme,
                    { model.toggleDebugMenu() },
                    PaddingValues(16.dp)
                )

                "developerOptions" -> {
                    // The developer row is emitted only while debug mode is on; otherwise this
                    // item takes no space in the list.
                    if (isDebugMode == true)
                        Item(
                            item,
                            model,
                            cardBoxTheme
                        ) {
                            model.setDisplayState(SettingsDisplayState.DEVELOPER);
                            model.setToolBarState(ToolBarState.SETTINGBAR)
                        }
                }

                "darkmode" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.DARKMODESETTINGS);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "PrivacyConsentManager" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                }

                "resetAppCode" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    // The reset itself is delegated to the view model; the row opens no subpage
                    // and leaves the toolbar state unchanged.
                    model.resetAppCode();
                }

                "notification", "toggleNotification" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    // Builds whose package name contains ".freeEdition" open the push settings
                    // subpage; every other build toggles push notifications directly from the row.
                    if (context.packageName.contains(".freeEdition")) {
                        model.setDisplayState(SettingsDisplayState.PUSHSETTINGS);
                        model.setToolBarState(ToolBarState.SETTINGBAR)
                    } else
                        model.togglePushNotifications()
                }

                "readingpreferences" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.READINGSETTINGS);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "tabselector" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.TABSELECTION);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "topics" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.TOPICSELECTOR);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "tracking" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.TOPICSELECTOR);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "editionsettings" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.EDITIONSSETTING);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "editons" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.EDITIONSSETTING);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "auth" -> Item(
                    item,
                    model,
                    cardBoxTheme
                ) {
                    model.setDisplayState(SettingsDisplayState.EDITIONSSETTING);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "publicationselector" -> Item(item, model, cardBoxTheme) {
                    model.setDisplayState(SettingsDisplayState.EDITIONSSETTING);
                    model.setToolBarState(ToolBarState.SETTINGBAR)
                }

                "webview" -> Item(item, model, cardBoxTheme) { uri ->
                    try {
                        // When the item's uri is null the fallback reads item.uri again; unlike
                        // faq, terms and privacy, the page opens without the HTML MIME argument.
                        var url = uri?.uri?.replace(
                            "{languageCode}",
                            Locale.getDefault().language
                        ) ?: item.uri
                        if (url == null) {
                            Toast.makeText(
                                context,
                                TranslateString.getTranslation(
                                    TranslationKeys.NetworkErrorMessageTitle,
                                    context
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            AppController.openWebView(item.title, url, context, null)
                        }
                    } catch (ex: Exception) {
                        Toast.makeText(context, "Url missing or incorrect", Toast.LENGTH_LONG).show()
                    }
                }

                "internalLink" -> Item(
                    item, model,
                    cardBoxTheme
                ) { uri ->
                    AppController.openInternalPage(item.uri, model.sharedFlow, context)
                }

                "extlink", "contact" -> Item(item, model, cardBoxTheme) { uri ->
                    try {
                        // Contact and external links get the same languageCode substitution and
                        // null handling as the web view rows, with no MIME argument.
                        var url = uri?.uri?.replace(
                            "{languageCode}",
                            Locale.getDefault().language
                        )
                        if (url == null) {
                            Toast.makeText(
                                context,
                                TranslateString.getTranslation(
                                    TranslationKeys.NetworkErrorMessageTitle,
                                    context
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            AppController.openWebView(item.title, url, context, null)
                        }
                    } catch (ex: Exception) {
                        Toast.makeText(context, "Url missing or incorrect", Toast.LENGTH_LONG).show()
                    }
                }

            }
        }
    }
}

/**
 * Picks the local icon for a row type when the item has no iconUrl. Several types share drawables;
 * both the empty string and any unknown or null type fall back to settings_tab.
 */
@Composable
fun getSettingsIcon(type: String?): Painter {
    val painter = when (type) {
        "data" -> painterResource(R.drawable.data_uses_icon)
        "developerOptions" -> painterResource(R.drawable.settings_tab)
        "toggleNotification" -> painterResource(id = R.drawable.push_notifications_icon)
        "darkmode" -> painterResource(R.drawable.dark_mode)
        "readingpreferences" -> painterResource(id = R.drawable.reading_preference_icon)
        "audioqueue" ->
            painterResource(com.sollario.livesdk.R.drawable.headphones)
        "tabselector" -> painterResource(id = R.drawable.reading_preference_icon)
        "" -> painterResource(R.drawable.settings_tab)
        "notification" -> painterResource(id = R.drawable.notification_icon)
        "faq" -> painterResource(R.drawable.termsandconditions)
        "terms" -> painterResource(R.drawable.termsandconditions)
        "privacy" -> painterResource(R.drawable.outline_policy_24)
        "PrivacyConsentManager" -> painterResource(R.drawable.outline_policy_24)
        "resetAppCode" -> painterResource(R.drawable.settings_tab)
        "editionsettings" -> painterResource(R.drawable.edition_settings_icon)
        "topics" -> painterResource(id = R.drawable.topics_icon)
        "publicationselector" -> painterResource(R.drawable.ic_kiosk)
        "editons" -> painterResource(R.drawable.edition_tab)
        "contact" -> painterResource(R.drawable.contact)
        "extlink" -> painterResource(R.drawable.contact)
        "webview" -> painterResource(R.drawable.contact)
        "helper" -> painterResource(R.drawable.help_screen_icon)
        else -> painterResource(R.drawable.settings_tab)
    }
    return painter
}

/**
 * Text-only row for the app version: no icon, no chevron, 12sp with slight letter spacing. The
 * whole row, including its padding, is the click target.
 */
@Composable
fun VersionItem(
    item: SettingsItem,
    viewModel: SettingsScreenViewModel,
    cardBoxTheme: ThemeSubscriptions?,
    clickAction: (uri: SettingsItem) -> Unit,
    padding: PaddingValues
) {
    // A non-blank cardBoxColor from the theme becomes the text colour; parseColor throws
    // IllegalArgumentException on a string it cannot parse.
    val cardTextColor = if (!cardBoxTheme?.cardBoxColor.isNullOrBlank()) {
        Color(android.graphics.Color.parseColor(cardBoxTheme?.cardBoxColor))
    } else {
        LocalCustomColorPalette.current.textColor
    }
    var textStyle = if (cardBoxTheme?.useSecondaryFont == true)
        MaterialTheme.typography.labelLarge
    else
        MaterialTheme.typography.titleMedium;

    Row(
        modifier = Modifier
            .clickable {
                clickAction(item)
            }
            .padding(padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        item.title?.let {
            Text(
                text = it,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp),
                style = textStyle.copy(
                    color = cardTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (0.5f).sp,
                )
            )

        }
    }
}

/**
 * Standard settings row: icon, title filling the remaining width, and a chevron, followed by a
 * divider. Clicking anywhere in the padded row calls clickAction with this item.
 */
@Composable
fun Item(
    item: SettingsItem,
    viewModel: SettingsScreenViewModel,
    cardBoxTheme: ThemeSubscriptions?,
    clickAction: (uri: SettingsItem) -> Unit
) {
    var textStyle = if (cardBoxTheme?.useSecondaryFont == true)
        MaterialTheme.typography.labelLarge
    else
        MaterialTheme.typography.headlineMedium;


    // Same colour rule as VersionItem; the icons below are tinted with it as well.
    val cardTextColor = if (!cardBoxTheme?.cardBoxColor.isNullOrBlank()) {
        Color(android.graphics.Color.parseColor(cardBoxTheme?.cardBoxColor))
    } else {
        LocalCustomColorPalette.current.textColor
    }
    Column {
        Row(
            modifier = Modifier
                .clickable {
                    clickAction(item)
                }
                .padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {


            // A non-empty iconUrl is loaded through Coil's async painter; otherwise the local icon
            // for the type is used. Because the Icon is tinted, either kind of icon is drawn as
            // one-colour shapes in cardTextColor.
            val iconPainter = if (!item.iconUrl.isNullOrEmpty()) {
                rememberAsyncImagePainter(
                    item.iconUrl
                )
            } else {
                getSettingsIcon(item.type)
            }

            Icon(
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(25.dp),
                painter = iconPainter,
                tint = cardTextColor
            )


            item.title?.let {
                // The explicit fontSize argument takes precedence over the 14.sp in the style, so
                // titles render at 16sp. A null title leaves only the icon and the chevron.
                Text(
                    text = it,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 6.dp),
                    fontSize = 16.sp,
                    style = textStyle.copy(
                        color = cardTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                )

            }

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_black_24dp),
                contentDescription = "",
                tint = cardTextColor
            )

        }
        // Padding comes before background, so the one-dp divider is inset 16dp from each side of
        // the row.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 16.dp)
                .background(color = LocalCustomColorPalette.current.dividerColor)
        )
    }
}

/**
 * Overlays a subpage for the current display state. Visibility follows the state argument, but the
 * page is chosen from viewModel.displayState.value, so while fading out after Disabled is set the
 * when finds no page and only the background box fades away. Fades last 250 ms in each direction.
 */
@Composable
fun SettingsInnerPages(
    state: SettingsDisplayState?,
    navController: NavController,
    viewModel: SettingsScreenViewModel,
    fragmentManager: FragmentManager
) {

    var enter = fadeIn(
        animationSpec = tween(
            durationMillis = 250
        )
    )
    var exit = fadeOut(
        animationSpec = tween(durationMillis = 250)
    )
    var visible = state != SettingsDisplayState.Disabled
    //fade transition
    AnimatedVisibility(
        visible = visible,
        enter = enter,
        exit = exit
    ) {
        //Box is used here to set it to the size of the whole screen
        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.TopStart) {
            when (viewModel.displayState.value) {
                SettingsDisplayState.DATAUSAGE -> DataUsage(viewModel)
                SettingsDisplayState.EDITIONSSETTING -> EditionsSettings(viewModel)
                SettingsDisplayState.READINGSETTINGS -> ReadingSettings(viewModel, "", "", false)
                SettingsDisplayState.DARKMODESETTINGS -> DarkmodeSettings(viewModel)
                // An Airship preference centre ID in the app config selects the Airship preference
                // screen; without one the built-in push settings page is shown. Both get the same
                // translated title and description.
                SettingsDisplayState.PUSHSETTINGS -> {
                    val pushPreferenceCenterId =
                        viewModel.appConfig?.app?.airshipConfig?.pushPreferenceCenterID
                    if (!pushPreferenceCenterId.isNullOrEmpty()) {
                        AirshipPushSettings(
                            title = TranslateString.getTranslation("pushNotifications"),
                            description = TranslateString.getTranslation("chooseTopicsPush"),
                            preferenceCenterId = pushPreferenceCenterId,
                            fragmentManager = fragmentManager
                        )
                    } else {
                        PushSettings(
                            viewModel,
                            TranslateString.getTranslation("pushNotifications"),
                            TranslateString.getTranslation("chooseTopicsPush"),
                            false
                        )
                    }
                }

                // DeveloperSettings takes no view model; it is reached only through the developer
                // row, which needs debug mode.
                SettingsDisplayState.DEVELOPER -> DeveloperSettings()

                // This state is a redirect rather than a page: it resets the display state to
                // Disabled, then navigates to the topic selector route. Both the topics and
                // tracking rows set it.
                SettingsDisplayState.TOPICSELECTOR -> {
                    viewModel.setDisplayState(SettingsDisplayState.Disabled)
                    navController.navigate(Screens.TopicSelectorScreen.route)
                }
                else -> {}
            }
        }
    }

}

/**
 * Account deletion confirmation in a dialog; dismissing from outside calls onDismissRequest.
 * ConfirmAccountDeleteContent returns a function that is invoked with the card's ColumnScope
 * receiver, so the content lays out inside the card's column.
 */
@Composable
fun ConfirmAccountDelete(settingsScreenViewModel: SettingsScreenViewModel, onDismissRequest: () -> Unit) {
    val context = LocalContext.current
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Card(
            modifier = Modifier.background(MaterialTheme.colorScheme.background).fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            ConfirmAccountDeleteContent(
                onDismissRequest,
                settingsScreenViewModel,
                context
            )(this)

        }

    }
}
