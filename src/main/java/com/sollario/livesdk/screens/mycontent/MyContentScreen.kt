/*
 * Draws the saved-content screen from the config's mycontent entries, which drive both the tab row
 * and the body below it. The selected index is saved across recreation and picks an entry. That
 * entry's untranslated name chooses the subscreen, while a copy of the config with translated
 * names supplies the tab labels. One snackbar host and one coroutine scope are made here and
 * handed to every subscreen. The puzzles tab waits until both bookmark lists have been read before
 * it draws anything.
 */
package com.sollario.livesdk.screens.mycontent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.Mycontent
import com.sollario.livesdk.screens.mycontent.components.BookmarkPagesList
import com.sollario.livesdk.screens.mycontent.components.EmptySavedContentSection
import com.sollario.livesdk.screens.mycontent.components.MyContentTabLayout
import com.sollario.livesdk.screens.mycontent.components.subscreens.BookmarkArticlesList
import com.sollario.livesdk.screens.mycontent.components.subscreens.BookmarkWebviewPuzzlePage
import com.sollario.livesdk.screens.mycontent.components.subscreens.BookmarkedEditionsPage
import com.sollario.livesdk.screens.mycontent.components.subscreens.BookmarkedPodcastsPage
import com.sollario.livesdk.screens.mycontent.components.subscreens.BookmarkedPuzzlerPuzzlesPage
import com.sollario.livesdk.screens.mycontent.components.subscreens.BookmarkedPuzzlesPage
import com.sollario.livesdk.screens.mycontent.components.subscreens.BookmarkedVideosPage
import com.sollario.livesdk.ui.shared.CustomSnackBar
import com.sollario.livesdk.util.translation.TranslateString

/**
 * Saved content: one tab per entry of the config's mycontent list (articles, videos, pages,
 * papers, puzzles, podcasts); puzzles are those of each kind the config offers (puzzler and web,
 * else the XML feed), where both are offered those with a bookmark, or one empty view for none;
 * podcasts the downloaded episodes. Tab labels are the names' translations.
 * The snackbar's cancel link undoes a removal.
 */
@Composable
fun MyContentScreen(navController: NavHostController, appConfig: AppConfig) {
    // Each subscreen shows its own bookmark messages through this host, which renders them with
    // CustomSnackBar.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Index into tabs. If the config later has fewer entries, getOrNull below yields no entry, and
    // the empty view shows with an empty name.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    // Null entries are dropped. A missing list gives no tabs, so the body falls through to the
    // empty view.
    val tabs = appConfig.mycontent?.filterNotNull().orEmpty()

    // onDismiss performs the action instead of dismissing, so the caller's showSnackbar returns
    // ActionPerformed.
    Scaffold(snackbarHost = {
        SnackbarHost(snackbarHostState) { data ->
            CustomSnackBar(message = data.visuals.message, containerColor = MaterialTheme.colorScheme.primary, onDismiss = { data.performAction() })
        }
    }) { padding ->
        Column(Modifier.padding(padding)) {
            // The relabelled copy is used only for the tab labels. The untranslated tabs stay,
            // because the when below matches raw names such as "articles".
            val named = appConfig.copy(mycontent = tabs.map { Mycontent(TranslateString.getTranslation(it.name)) })
            // Both the real config and the relabelled copy are passed. A tab press only sets
            // selected, which recomposes the body with the new subscreen.
            MyContentTabLayout(appConfig, selected, named) { index, _ -> selected = index }
            // Names are matched exactly. Any name not listed, including an empty one, shows the
            // empty view.
            when (val name = tabs.getOrNull(selected)?.name ?: "") {
                "articles" -> BookmarkArticlesList(navController, snackbarHostState, name, coroutineScope)
                "videos" -> BookmarkedVideosPage(navController, snackbarHostState, coroutineScope)
                "pages" -> BookmarkPagesList(snackbarHostState, coroutineScope, name)
                "papers" -> BookmarkedEditionsPage()
                "puzzles" -> Column {
                    // A kind counts as offered only when its config value is non-empty. A null app
                    // or a null field means not offered.
                    val puzzler = appConfig.app?.puzzlerurl?.isNotEmpty() == true
                    val web = appConfig.app?.puzzleappguid?.isNotEmpty() == true
                    // With both kinds offered and neither saved, the web page's empty view stands for both.
                    val saved = produceState<Pair<Boolean, Boolean>?>(null) {
                        // The state starts as null, so the column draws nothing until both lists
                        // have been read once. The pair holds (puzzler saved, web saved) and is
                        // read once per entry into composition.
                        value = SollaRioSdk.sollaRioSdkContainer.run { getBookmarkedPuzzlerPuzzlesUseCase().isNotEmpty() to getWebviewPuzzleUseCase().isNotEmpty() }
                    }.value ?: return@Column
                    // Example: with both kinds offered and neither saved, showPuzzler is false and
                    // only the web page shows. With both offered and only puzzler saved, only the
                    // puzzler page shows. With puzzler alone offered, it always shows.
                    val showPuzzler = puzzler && (!web || saved.first)
                    // weight(1f) on each box splits the column's height evenly when both pages
                    // show.
                    if (showPuzzler) Box(Modifier.weight(1f)) { BookmarkedPuzzlerPuzzlesPage(navController, snackbarHostState, coroutineScope) }
                    if (web && (!showPuzzler || saved.second)) Box(Modifier.weight(1f)) { BookmarkWebviewPuzzlePage(navController, snackbarHostState) }
                    // With neither puzzler nor web offered, the XML feed's saved puzzles show.
                    if (!puzzler && !web) BookmarkedPuzzlesPage(navController, snackbarHostState, coroutineScope)
                }
                "podcasts" -> BookmarkedPodcastsPage(snackbarHostState)
                else -> EmptySavedContentSection(name)
            }
        }
    }
}
