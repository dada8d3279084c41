package com.sollario.livesdk.util

import android.webkit.JavascriptInterface
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

/**
 * Bridge an article page's comment button calls once it is ready, to have its text filled in.
 */
class AndroidWidgetInterface(
    private val viewModel: ArticleViewerViewModel,
    private val onCommentWidgetReady: () -> Unit
) {
    @JavascriptInterface
    fun commentWidgetReady() {
        if (viewModel.hasCommenting()) onCommentWidgetReady()
    }
}
