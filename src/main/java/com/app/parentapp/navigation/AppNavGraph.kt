/*
 * Builds the app's Compose navigation host on one NavHostController, registering the SDK's own
 * graph first and then the app's tab and screen destinations. Routes with path or query arguments
 * are parsed inside each destination. Callbacks from onboarding, search and podcast screens build
 * route strings and navigate through the same controller. All transitions are disabled, so
 * destination changes are instant.
 */
package com.app.parentapp.navigation

import android.net.Uri
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.app.parentapp.R
import com.app.parentapp.screens.EditionsView
import com.app.parentapp.screens.KioskScreen
import com.app.parentapp.screens.OnBoardingScreen
import com.app.parentapp.screens.PlayScreen
import com.app.parentapp.screens.SettingsTabScreen
import com.app.parentapp.screens.WebviewPuzzleScreen
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.navigation.SollaRioSDKNavGraph
import com.sollario.livesdk.screens.mycontent.MyContentScreen
import com.sollario.livesdk.screens.podcast.PodcastScreen
import com.sollario.livesdk.screens.searchscreen.SearchScreen
import com.sollario.livesdk.util.Util

/**
 * startingScreen becomes the NavHost start destination, so it must equal a route registered below
 * or by SollaRioSDKNavGraph.
 */
@Composable
fun AppNavHost(
    startingScreen: String,
    fragmentManager: FragmentManager,
    appConfig: AppConfig,
    navController: NavHostController,
    padding: PaddingValues,
    hasKioskScreen: Boolean,
) {

    val calculateTopPadding = padding.calculateTopPadding()
    val calculateBottomPadding = padding.calculateBottomPadding()

    NavHost(
        navController = navController,
        startDestination = startingScreen, // Start screen for the app
        modifier = Modifier.padding(
            start = 0.dp,
            top = calculateTopPadding,
            end = 0.dp,
            bottom = if (hasKioskScreen) (calculateBottomPadding * 2) else calculateBottomPadding
        ),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {

        // The SDK destinations share this builder and controller, which is what lets the callbacks
        // below navigate to the SDK's ArticleScreen and PodcastViewer routes.
        SollaRioSDKNavGraph(
            fragmentManager,
            navController,
            appConfig
        )

        composable(route = Screens.EditionsTab.route) {
            EditionsView(
                appConfig,
                fragmentManager = fragmentManager
            )
        }

        composable(route = Screens.PlayTab.route) {
            PlayScreen(navController)
        }

        composable(route = Screens.MyContentTab.route,
            content = {
                MyContentScreen(navController, appConfig)
            })

        composable(
            route = Screens.SettingsTab.route + "/{paywall}/{myaccount}/{contentAccessLevel}/{uniqueId}/{subscription}",
        ) {
            // String?.toBoolean() is true only for "true" in any letter case, so a missing or
            // different segment gives false. The two plain string arguments fall back to "" when
            // absent.
            val navParam_paywall = it.arguments?.getString("paywall").toBoolean()
            val navParam_myAccount = it.arguments?.getString("myaccount").toBoolean()
            val navParam_contentAccessLevel = it.arguments?.getString("contentAccessLevel")
            val navParam_uniqueId = it.arguments?.getString("uniqueId")
            val navParam_showSub = it.arguments?.getString("subscription").toBoolean()
            SettingsTabScreen(
                navParam_paywall,
                navParam_myAccount,
                navParam_contentAccessLevel ?: "",
                navParam_uniqueId ?: "",
                navController,
                appConfig,
                navParam_showSub,
                fragmentManager = fragmentManager
            )
        }

        composable(
            route = Screens.OnBoardScreen.route,
        ) {
            // Whatever route string the close callback receives, it only ever navigates to LiveTab
            // (for "live") or to EditionsTab (for anything else).
            OnBoardingScreen(appConfig, close = { toScreenRoute: String ->

                @Suppress("UNUSED_VARIABLE")
                val navOptions: NavOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_up)
                    .setExitAnim(R.anim.slide_down)
                    .setPopEnterAnim(R.anim.slide_up)
                    .setPopExitAnim(R.anim.slide_down)
                    .setLaunchSingleTop(true)
                    .build()
                if (toScreenRoute == "live") {
                    navController.navigate(Screens.LiveTab.route) {
                        // Popping OnBoardScreen inclusively removes onboarding from the back
                        // stack, so Back from the new tab does not return to it.
                        popUpTo(Screens.OnBoardScreen.route) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(Screens.EditionsTab.route) {
                        popUpTo(Screens.OnBoardScreen.route) {
                            inclusive = true
                        }
                    }
                }
            }, fragmentManager = fragmentManager)
        }

        composable(route = Screens.DataUsageScreen.route) {
        }

        composable(
            route = Screens.SearchScreen.route
        ) {
            SearchScreen(navController, { publishedID, articleHtml, sectionName, sectionId, feedGuid, followEnabled ->

                var navLocation: String? = ""
                // Non-empty article HTML takes precedence over publishedID. Either value is
                // encoded so it stays inside a single path segment.
                if (!articleHtml.isNullOrEmpty()) {
                    navLocation = Util.safeEncodeNavParam(articleHtml)
                } else {
                    navLocation = Util.safeEncodeNavParam(publishedID)
                }

                // The segments are positional: location, feedGuid, three zeros, sectionName,
                // sectionId, a single space, "Navigation", then followEnabled. Their order must
                // line up with the ArticleScreen route pattern registered by the SDK graph.
                navController.navigate(
                    com.sollario.livesdk.navigation.Screens.ArticleScreen.route + "/" +
                            navLocation + "/" + feedGuid + "/0/0/0/" + sectionName + "/" + sectionId + "/ " + "/" + "Navigation" + "/" + followEnabled
                )

            })
        }

        composable(route = Screens.PodcastScreen.route) {
            // name and artwork are Uri.encode'd so that slashes or spaces in them cannot split or
            // break the route, while the numeric source is written as-is.
            PodcastScreen(onEpisodeClick = { source: Long, name: String, artwork: String ->
                navController.navigate(
                    com.sollario.livesdk.navigation.Screens.PodcastViewer.route + "/" +
                            source + "/" + Uri.encode(name) + "/" + Uri.encode(artwork)

                )
            })
        }

        composable(route = Screens.WebviewPuzzle.route) {
            WebviewPuzzleScreen(appConfig, navController)
        }

        composable(
            route = Screens.KioskScreen.route + "?showBackButton={showBackButton}",
            arguments = listOf(
                navArgument("showBackButton") {
                    // The argument is declared with a default, so navigating to the bare
                    // KioskScreen route with no query gives showBackButton = false.
                    type = NavType.BoolType
                    defaultValue = false
                }
            )
        ) {
            // The elvis fallback also yields false if the back stack entry carries no arguments
            // bundle at all.
            val showKioskBackButton = it.arguments?.getBoolean("showBackButton") ?: false
            KioskScreen(
                controller = navController,
                showBackButton = showKioskBackButton,
            )
        }
    }
}
