package com.sollario.livesdk.screens.commenting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import com.sollario.livesdk.SollaRioSdk

/**
 * The comments of one article: a top bar with back, the snackbar host and the comments area.
 * No comments service is connected in this build, so the area stays empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentingScreen(fragmentManager: FragmentManager, onClose: () -> Unit, articleGuid: String?) {
    val context = LocalContext.current
    val viewModel = remember { SollaRioSdk.sollaRioSdkContainer.commentingViewModelFactory.create() }
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val actionBar = CommentingActionBarLambda(scrollBehavior, viewModel, context, onClose)
    val snackbar = CommentingSnackbarLambda(snackbarHostState)
    Scaffold(
        topBar = { AnimatedVisibility(visible = true) { actionBar(this) } },
        snackbarHost = { SnackbarHost(snackbarHostState) { snackbar(it) } },
        content = { CommentingContentLambda() }
    )
}
