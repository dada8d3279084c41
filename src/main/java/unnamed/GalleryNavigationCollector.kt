/*
 * Sends screen events to the gallery and commenting destinations. A gallery event passes its image
 * JSON and index to openGallery. A commenting event navigates to the comment screen for the
 * article currently held in dataItem. Other events are ignored.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.presentation.ScreenEvents
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryNavigationCollector(
    private val openGallery: (String, String) -> Unit,
    private val navController: NavController,
    private val dataItem: MutableState<ArticlesItem?>,
) : FlowCollector<ScreenEvents> {
    override suspend fun emit(value: ScreenEvents) {
        when (value) {
            is ScreenEvents.NavigateToGallery -> {
                openGallery(value.imageJson, value.imageIndex)
            }
            is ScreenEvents.NavigateToCommenting -> {
                val article = dataItem.value
                // With no current article, the string template puts the text "null" in the route.
                navController.navigate(Screens.CommentingScreen.route + "/${article?.uniqueID}")
            }

            else -> {}
        }
    }

}
