/*
 * Shows the user's bookmarked articles or videos as an animated list, with a loading overlay and
 * an empty state. A view model from the SDK container loads the bookmarks, exposes the list and a
 * loading flag, and emits navigation events that this screen turns into article routes. Rows hand
 * clicks, sharing and audio to the view model, while removal updates the view model at once and
 * then shows a snackbar whose result decides what follows. The contentType value "videos" switches
 * the load call, the row keys and the card used.
 */
package com.sollario.livesdk.screens.mycontent.components.subscreens

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import androidx.compose.foundation.ExperimentalFoundationApi
import com.sollario.livesdk.R
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.mycontent.components.ArticleBookmarkListItem
import com.sollario.livesdk.screens.mycontent.components.EmptySavedContentSection
import com.sollario.livesdk.ui.cards.LargeVideoCard
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.BookmarkArticlesViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BookmarkArticlesList(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    contentType: String,
    coroutineScope: CoroutineScope
) {
    // Remembered so recomposition reuses one view model instead of asking the factory again.
    val viewModel = remember { SollaRioSdk.sollaRioSdkContainer.bookmarkArticlesListViewModelFactory.create() }
    val isLoading by viewModel.isLoading.collectAsState()
    // Stays false for the first 100 ms, so the list cannot fade in during that window even if data
    // is already present.
    val shouldShowList = remember { mutableStateOf(false) }

    LaunchedEffect(true) {
        delay(100)
        shouldShowList.value = true
    }

    // Keyed on a constant, so the collector starts once when this composable enters composition
    // and is cancelled when it leaves.
    LaunchedEffect(true) {
        // Empty section names become " " so no route segment is empty. For example, sectionName
        // "News" with a blank category yields ".../News/News/ /Navigation/<fromBookmarks>". The
        // NavigateToArticle branch encodes its names as given and always ends in true.
        viewModel.sharedFlow.collect { event ->
            when (event) {
                is ScreenEvents.NavigateToSingleArticle -> navController.navigate("${Screens.ArticleScreen.route}/${event.articleId}/${event.feedGuid}/0/0/0/" +
                        "${Uri.encode(event.sectionName.ifEmpty { " " })}/${Uri.encode(event.category.ifBlank { event.sectionName.ifEmpty { " " } })}/ /Navigation/${event.fromBookmarks}")
                is ScreenEvents.NavigateToArticle -> navController.navigate("${Screens.ArticleScreen.route}/${event.articleId}/${event.feedGuid}/0/0/0/${Uri.encode(event.sectionName)}/${Uri.encode(event.category)}/ /Navigation/true")
                else -> {}
            }
        }
    }

    LaunchedEffect(true) {
        // Passes true only when contentType is exactly "videos".
        viewModel.getBookmarkedArticles(contentType == "videos")
    }

    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(animationSpec = tween(durationMillis = 250)),
        exit = fadeOut(animationSpec = tween(durationMillis = 250))
    ) {
        LoadingScreen()
    }
    // Visibility here depends only on the list being empty, not on isLoading.
    AnimatedVisibility(
        visible = viewModel.articlesList.isEmpty(),
        enter = fadeIn(animationSpec = tween(durationMillis = 250)),
        exit = fadeOut(animationSpec = tween(durationMillis = 250))
    ) {
        EmptySavedContentSection(contentType)
    }
    AnimatedVisibility(
        visible = viewModel.articlesList.isNotEmpty() && shouldShowList.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 250)),
        exit = fadeOut(animationSpec = tween(durationMillis = 250))
    ) {
        val context = LocalContext.current
        LazyColumn() {
            // Keys fall back in order, video URL, then article id, then the index, for video rows,
            // and article id, then the index, for article rows. getOrNull returns null for an
            // out-of-range index, so that lookup falls back to the index instead of throwing.
            items(
                viewModel.articlesList.size,
                key = { index ->
                    val card = viewModel.articlesList.getOrNull(index)
                    return@items if (contentType == "videos") card?.videoURL ?: card?.articleId ?: index
                    else card?.articleId ?: index
                }
            ) { index ->
                val data = viewModel.articlesList[index]
                // The last argument is false only for the final row.
                if (contentType != "videos") ArticleBookmarkListItem(
                    Modifier.animateItemPlacement(tween(250, easing = LinearOutSlowInEasing)),
                    data,
                    data.sectionName,
                    { viewModel.articleClicked(data.articleFeedGuid, data.articleId ?: "", index) },
                    { viewModel.trackArticleShareEvent(it); viewModel.pressedShare(it, context) },
                    { viewModel.pressedAudio(it) },
                    { item, reverseDelete ->
                        viewModel.removeBookmarkedItem(item)
                        // Launched in the caller's scope, so the coroutine is not tied to this
                        // row, which the removal may take out of composition.
                        coroutineScope.launch {
                            // If no translation is found, the coroutine returns before any
                            // snackbar is shown, so the item stays removed.
                            val snackbarResult = snackbarHostState.showSnackbar(TranslateString.getTranslation("deletingArticleBookmark") ?: return@launch)
                            when (snackbarResult) {
                                SnackbarResult.ActionPerformed -> {
                                    // Reverse deletion
                                    reverseDelete()
                                    // Runs after reverseDelete, with the same item as the first
                                    // call.
                                    viewModel.removeBookmarkedItem(item)
                                }

                                SnackbarResult.Dismissed -> {}
                            }
                        }
                    },
                    index < viewModel.articlesList.lastIndex
                )
                else LargeVideoCard(
                    data, viewModel,
                    { viewModel.articleClicked(data.articleFeedGuid, data.articleId ?: "", index) },
                    { viewModel.pressedAudio(it) },
                    { viewModel.trackArticleShareEvent(it); viewModel.pressedShare(it, context) },
                    { item, reverseBookmark ->
                        viewModel.removeBookmarkedItem(item)
                        coroutineScope.launch {
                            // Unlike the article branch, this one has no early return, and the
                            // string resource is passed through the translation lookup.
                            val result = snackbarHostState.showSnackbar(TranslateString.getTranslation(context.getString(R.string.ps_play_removing_bookmark)))
                            when (result) {
                                SnackbarResult.ActionPerformed -> {
                                    // Reached only when the snackbar action is pressed; a
                                    // dismissal leaves the removal from the first call in place.
                                    viewModel.removeBookmarkedItem(item)
                                }

                                SnackbarResult.Dismissed -> {}
                            }
                        }
                    }
                )
            }
        }
    }
}
