/*
 * Builds the SDK's nested navigation graph, registering every screen as a destination under the
 * route "SDKROUTE", with the plain live tab as its start. Each destination reads its path segments
 * as strings, converts them to ints, longs or booleans with fallbacks, and hands them to its
 * screen. Live and feed screens turn an article tap into a slash-joined ArticleScreen path whose
 * segments fill the article route's placeholders by position. Custom tab routes are generated from
 * appConfig.tabs while the graph is built. The shared navController serves every forward and back
 * move, and fragmentManager is passed only to the commenting screen.
 */
package com.sollario.livesdk.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.gallery.GalleryScreen
import com.sollario.livesdk.screens.WebviewLoader
import com.sollario.livesdk.screens.commenting.CommentingScreen
import com.sollario.livesdk.screens.customtabscreen.CustomTabScreen
import com.sollario.livesdk.screens.datacapture.DataCaptureScreen
import com.sollario.livesdk.screens.livescreen.FeedPage
import com.sollario.livesdk.screens.livescreen.LiveScreen
import com.sollario.livesdk.screens.podcast.PodcastViewerScreen
import com.sollario.livesdk.screens.puzzles.PuzzleViewerScreen
import com.sollario.livesdk.screens.puzzles.PuzzlerPuzzleViewerScreen
import com.sollario.livesdk.util.Util
import unnamed.ArticleViewerScreen
import unnamed.TopicSelector

/**
 * Extension on NavGraphBuilder so a NavHost can include this graph; appConfig is read only while
 * this builder runs, so the set of tab routes is fixed when the graph is built.
 */
@OptIn(ExperimentalFoundationApi::class)
fun NavGraphBuilder.SollaRioSDKNavGraph(fragmentManager: FragmentManager,navController: NavHostController, appConfig: AppConfig) {
    // The start destination must be a route registered below; the bare LiveTab route at the third
    // composable is the one that matches.
    navigation(startDestination = Screens.LiveTab.route, route = "SDKROUTE") {
        composable(Screens.LiveTab.route + "/{sectionName}/{subSectionName}") { nav ->
            val sectionName = nav.arguments?.getString("sectionName")
            // a missing argument may arrive as the literal string "null"
            val subSectionName = if (nav.arguments?.containsKey("subSectionName") == true){
                if (nav.arguments?.getString("subSectionName") != "null") {
                    nav.arguments?.getString("subSectionName")
                } else {
                    null
                }
            } else {
                null
            }
            // Blank launchparams and id become a single space because an empty path segment would
            // leave the built ArticleScreen path unable to match its route. Category falls back to
            // launchparams, and both are encoded so that slashes or reserved characters cannot
            // split them into extra segments. Segments map by position: guid fills articleContent,
            // articleGuid fills feedguid, launchsection fills index, launchsubsection fills
            // section, launchindex fills subsection, and the fixed "Navigation" and "false" fill
            // navigationtype and fromBookmarks.
            LiveScreen(
                selectedItem = {
                    id,
                    guid,
                    articleGuid,
                    launchsection,
                    launchsubsection,
                    launchindex,
                    launchparams,
                    launchcategory,
                    launchArticleTap ->

                    val launchparams = if (launchparams.isNullOrBlank()) " "
                    else launchparams
                    val idParam = if (id.isNullOrBlank()) " " else id

                    val categoryParam =
                        if (launchcategory.isNullOrBlank()) launchparams else launchcategory


                    val safeLaunchParam = Util.safeEncodeNavParam(launchparams)
                    val safeCategoryParam = Util.safeEncodeNavParam(categoryParam)

                    navController.navigate(
                        Screens.ArticleScreen.route + "/" + guid + "/" + articleGuid + "/" + launchsection + "/" + launchsubsection + "/" + launchindex + "/" + safeLaunchParam + "/" + safeCategoryParam + "/" + idParam + "/Navigation/false"
                    )
                },
                topicSelector = {
                    navController.navigate(
                        Screens.TopicSelectorScreen.route
                    )
                },
                navigateToScreen = { url ->
                    navController.navigate(url)
                },
                sectionName = sectionName,
                subSectionName = subSectionName,
            )


        }
        // The "index" segment keeps this route apart from the sectionName route above, whose
        // pattern would otherwise match the same paths. A non-numeric segment becomes null rather
        // than throwing.
        composable(Screens.LiveTab.route + "/index/{sectionIndex}/{subsectionIndex}") { nav ->
            val sectionIndex = nav.arguments?.getString("sectionIndex")?.toIntOrNull()
            val subsectionIndex = nav.arguments?.getString("subsectionIndex")?.toIntOrNull()

            // Same article-tap handling as the section-name route, but the screen receives numeric
            // indices instead of names; a null index is passed when the segment was not a number.
            LiveScreen(
                selectedItem = {
                    id,
                    guid,
                    articleGuid,
                    launchsection,
                    launchsubsection,
                    launchindex,
                    launchparams,
                    launchcategory,
                    launchArticleTap ->

                    val launchparams = if (launchparams.isNullOrBlank()) {
                        " "
                    } else {
                        launchparams
                    }

                    val idParam = if (id.isNullOrBlank()) " " else id

                    val categoryParam =
                        if (launchcategory.isNullOrBlank()) launchparams else launchcategory


                    val safeLaunchParam = Util.safeEncodeNavParam(launchparams)
                    val safeCategoryParam = Util.safeEncodeNavParam(categoryParam)

                    navController.navigate(
                        Screens.ArticleScreen.route + "/" + guid + "/" + articleGuid + "/" + launchsection + "/" + launchsubsection + "/" + launchindex + "/" + safeLaunchParam + "/" + safeCategoryParam + "/" + idParam + "/Navigation/false"
                    )
                },
                topicSelector = {
                    navController.navigate(
                        Screens.TopicSelectorScreen.route
                    )
                },
                navigateToScreen = { url ->
                    navController.navigate(url)
                },
                optionalSectionIndex = sectionIndex,
                optionalSubsectionIndex = subsectionIndex,
            )
        }
        // The bare route with no arguments, used as the graph's start destination; LiveScreen gets
        // no section name or index and relies on its own defaults.
        composable(Screens.LiveTab.route) {
            LiveScreen(
                selectedItem = {
                    id,
                    guid,
                    articleGuid,
                    launchsection,
                    launchsubsection,
                    launchindex,
                    launchparams,
                    launchcategory,
                    launchArticleTap ->

                    val launchparams = if (launchparams.isNullOrBlank()) " "
                    else launchparams
                    val idParam = if (id.isNullOrBlank()) " " else id

                    val categoryParam =
                        if (launchcategory.isNullOrBlank()) launchparams else launchcategory


                    val safeLaunchParam = Util.safeEncodeNavParam(launchparams)
                    val safeCategoryParam = Util.safeEncodeNavParam(categoryParam)

                    navController.navigate(
                        Screens.ArticleScreen.route + "/" + guid + "/" + articleGuid + "/" + launchsection + "/" + launchsubsection + "/" + launchindex + "/" + safeLaunchParam + "/" + safeCategoryParam + "/" + idParam + "/Navigation/false"
                    )
                },
                topicSelector = {
                    navController.navigate(
                        Screens.TopicSelectorScreen.route
                    )
                },
                navigateToScreen = { url ->
                    navController.navigate(url)
                },
            )
        }

        composable(Screens.FeedScreen.route + "/{feedGuid} /{sectionName}") { nav ->
            val feedGuid = nav.arguments?.getString("feedGuid")
            val sectionName = nav.arguments?.getString("sectionName")

            // Here id is non-null and only a blank id is replaced by a space; launchparams and
            // launchcategory are encoded as given, with no blank fallback and no category fallback
            // to launchparams.
            FeedPage(feedGuid, sectionName) { id, guid, articleGuid, launchsection, launchsubsection, launchindex, launchparams, launchcategory ->
                val idParam = if (id.isBlank()) " " else id
                val safeLaunchParam = Util.safeEncodeNavParam(launchparams)
                val safeCategoryParam = Util.safeEncodeNavParam(launchcategory)

                navController.navigate(
                    Screens.ArticleScreen.route + "/" + guid + "/" + articleGuid + "/" +
                            launchsection + "/" + launchsubsection + "/" + launchindex + "/" + safeLaunchParam + "/" + safeCategoryParam + "/" + idParam  + "/Navigation/false"
                )
            }
        }
        // A null tab list gives an empty list and null entries are dropped, so the loop below
        // registers nothing rather than failing.
        val tabs = appConfig.tabs?.filterNotNull()?.toMutableList() ?: mutableListOf()

        for (tab in tabs) {
            // The string comparison is case-sensitive, so only a type of exactly "subtabs" gets a
            // route. Each such tab gets its own route, made unique by its tabname segment.
            if (tab.type.equals("subtabs")) {
                composable(Screens.CustomTabScreen.route + "/" + tab.tabname + "/{json}/{guid}/{startPage}") { nav ->
                    val feedGuid = nav.arguments?.getString("json")
                    val guid = nav.arguments?.getString("guid")
                    // startPage falls back to "0" only when the key is absent. A present value
                    // that is not an integer makes the toInt call below throw.
                    val currentTab = if (nav.arguments?.containsKey("startPage") == true){
                        nav.arguments?.getString("startPage")
                    } else {
                        "0"
                    }

                    CustomTabScreen(guid, feedGuid, navController, currentTab!!.toInt())
                }
            }
        }

        // index, section and subsection use toInt, so a missing segment becomes 0 but a
        // non-numeric one throws. fromBookmarks is true only for "true", in any letter case, and
        // false for anything else or when missing.
        composable(Screens.ArticleScreen.route + "/{articleContent}/{feedguid}/{index}/{section}/{subsection}/{sectionname}/{category}/{uniqueId}/{navigationtype}/{fromBookmarks}") { nav ->
            val uniqueId = nav.arguments?.getString("uniqueId")
            val articleContent = nav.arguments?.getString("articleContent")
            val feedguid = nav.arguments?.getString("feedguid")
            val index = nav.arguments?.getString("index")
            val section = nav.arguments?.getString("section")
            val subsection = nav.arguments?.getString("subsection")
            val sectionName = nav.arguments?.getString("sectionname")
            val category = nav.arguments?.getString("category")
            val navigationtype = nav.arguments?.getString("navigationtype")
            val fromBookmarks = nav.arguments?.getString("fromBookmarks")?.toBoolean() ?: false

            // articleContent and feedguid default to a single space, while uniqueId, sectionName,
            // category and navigationtype default to an empty string.
            ArticleViewerScreen(
                uniqueId ?: "",
                articleContent ?: " ",
                feedguid ?: " ",
                index?.toInt() ?: 0,
                section?.toInt() ?: 0,
                subsection?.toInt() ?: 0,
                sectionName ?: "",
                category ?: "",
                navigationtype ?: "",
                navController,
                openGallery = { index, json ->
                    navController.navigate(
                        Screens.GalleryScreen.route + "/" + json + "/" + sectionName + "/" + index
                    )
                },
                navigateUp = {
                    navController.navigateUp()
                },
                fromBookmarks = fromBookmarks
            )
        }
        // imageIndex stays a string here, and sectionname may be null; GalleryScreen handles both.
        composable(
            Screens.GalleryScreen.route + "/{imageJson}" + "/{sectionname}" + "/{imageIndex}",
            ) { nav ->
            GalleryScreen(nav.arguments?.getString("imageJson") ?: "", nav.arguments?.getString("sectionname"), nav.arguments?.getString("imageIndex"))
        }
        // This route and the next share a prefix but differ in segment count, so a path with one
        // id reaches this viewer and a path with an id and a URL reaches the other.
        composable(Screens.PuzzleViewer.route + "/{puzzleId}") { nav ->
            PuzzleViewerScreen(nav.arguments?.getString("puzzleId") ?: "")
        }
        composable(Screens.PuzzleViewer.route + "/{puzzleId}" + "/{puzzleUrl}") { nav ->
            PuzzlerPuzzleViewerScreen(nav.arguments?.getString("puzzleId") ?: "", nav.arguments?.getString("puzzleUrl") ?: "")
        }
        // A missing or non-numeric episodeId becomes 0L instead of throwing; the title and image
        // default to empty strings.
        composable(Screens.PodcastViewer.route + "/{episodeId}" + "/{podcastTitle}" + "/{podcastImage}") { nav ->
            PodcastViewerScreen(nav.arguments?.getString("episodeId")?.toLongOrNull() ?: 0L, nav.arguments?.getString("podcastTitle") ?: "", nav.arguments?.getString("podcastImage") ?: "")
        }
        composable(Screens.CommentingScreen.route + "/{articleGuid}") { nav ->
            val articleGuid = nav.arguments?.getString("articleGuid")
            // The fragmentManager from the caller is passed through, and closing pops back to the
            // previous destination.
            CommentingScreen(fragmentManager, onClose = {
                navController.navigateUp()
            }, articleGuid)
        }
        composable(Screens.DataCaptureScreen.route) {
            DataCaptureScreen()
        }
        // TopicSelector receives a fixed true and the same appConfig this graph was built from.
        composable(Screens.TopicSelectorScreen.route) { nav ->
            TopicSelector(true, appConfig)
        }

        // All three arguments reach WebviewLoader as nullable strings with no defaults.
        composable(Screens.WebviewLoader.route + "/{url}" + "/{heading}" + "/{subheading}") { nav ->
            WebviewLoader(url = nav.arguments?.getString("url"), heading = nav.arguments?.getString("heading"), subHeading = nav.arguments?.getString("subheading"))
        }
        // Webview and WebviewTab each take one url segment and get an empty string when it is
        // missing.
        composable(Screens.Webview.route + "/{url}") { nav ->
            WebviewScreen(nav.arguments?.getString("url") ?: "")
        }
        composable(Screens.WebviewTab.route + "/{url}") { nav ->
            WebviewTab(nav.arguments?.getString("url") ?: "")
        }
    }
}
