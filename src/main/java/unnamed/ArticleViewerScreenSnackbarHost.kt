/*
 * Draws the article screen's snackbar host, showing each snackbar as a CustomSnackBar with its
 * message and a primary-colored icon.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.sollario.livesdk.ui.shared.CustomSnackBar

internal class ArticleViewerScreenSnackbarHost(
    private val snackbarHostState: SnackbarHostState
) : Function2<Composer?, Int, Unit> {

    @Composable
    override operator fun invoke(composer: Composer?, changed: Int) {
        // The action click acts on whichever snackbar is current in the host state when the click
        // happens.
        SnackbarHost(
            hostState = snackbarHostState
        ) { data ->
            CustomSnackBar(
                messageText = data.visuals.message,
                iconTint = MaterialTheme.colorScheme.primary,
                actionClick = {snackbarHostState.currentSnackbarData?.performAction()}
            )
        }
    }

}
