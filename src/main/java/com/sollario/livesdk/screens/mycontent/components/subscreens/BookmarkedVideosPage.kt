/*
 * Shows bookmarked videos by passing navigation, snackbar host and coroutine scope unchanged to
 * BookmarkArticlesList, with the content type set to "videos".
 */
package com.sollario.livesdk.screens.mycontent.components.subscreens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

@Composable
fun BookmarkedVideosPage(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
){
    BookmarkArticlesList(
        navController = navController,
        snackbarHostState = snackbarHostState,
        contentType = "videos",
        coroutineScope = coroutineScope
    )
}
