/*
 * Draws the top app bar for the commenting screen by calling CustomActionBar with its buttons
 * hidden and tied to the given scroll behavior. The back press is the only handler that does
 * anything, and it navigates only when the view model allows it. The audio, share, font and
 * bookmark handlers are empty lambdas.
 */
package com.sollario.livesdk.screens.commenting

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import com.sollario.livesdk.ui.shared.CustomActionBar
import com.sollario.livesdk.viewmodels.CommentingViewModel

/**
 * Extracted lambda from CommentingScreen.kt
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class CommentingActionBarLambda(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val viewModel: CommentingViewModel?,
    private val context: Context,
    private val navigateUp: () -> Unit
) {
    /**
     * Operator invoke lets an instance be called like a composable lambda, for example
     * actionBar(scope), with the scroll behavior, view model, context and navigation callback
     * fixed at construction.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        CustomActionBar(
            hideButtons = true,
            backPressed = {
                if (viewModel?.canGoBack(context) == true) {
                    // The `== true` comparison is false both when canGoBack returns false and when
                    // viewModel is null, so in either case a back press leaves the screen in
                    // place.
                    navigateUp()
                }
            },
            audioPressed = {},
            sharePressed = {},
            fontPressed = {},
            bookmarkPressed = {},
            behavior = scrollBehavior
        )
    }
}
