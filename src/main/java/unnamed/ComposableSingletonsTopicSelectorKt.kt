/*
 * Holds one shared composable lambda that resolves the search keyword string resource, passes it
 * through TranslateString, and renders any non-null result as medium body text.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sollario.livesdk.R
import com.sollario.livesdk.util.translation.TranslateString

/**
 * Composable singletons
 */
object ComposableSingletonsTopicSelectorKt {
    /**
     * Shows the translated search keyword label, if a translation exists.
     */
    internal val lambda_1: @Composable () -> Unit = {
       TranslateString.getTranslation(stringResource(R.string.ps_search_keyword))?.let {
           // A null lookup skips the let block, so no Text node is composed and the slot stays
           // empty.
           Text(text = it, style = MaterialTheme.typography.bodyMedium)
       }
    }
}
