package unnamed

import androidx.compose.runtime.Composable

/**
 * Composable singletons
 */
object ComposableSingletonsArticleViewerScreenKt {
    /**
     * Empty content.
     */
    internal val lambda_1: @Composable () -> Unit = {
    }
}
