/*
 * Reacts to article-screen events. An in-section article event animates the shared pager to the
 * event's index. A most-read article event navigates to the article route built from the event's
 * own fields. All other events are ignored.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.navigation.NavController
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.presentation.ScreenEvents
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleEventCollector(
    private val pagerState: PagerState,
    private val navController: NavController,
) : FlowCollector<ScreenEvents> {
    override suspend fun emit(value: ScreenEvents) {
        when (value) {
            is ScreenEvents.NavigateToInSectionArticle -> {
                pagerState.animateScrollToPage(value.index)
            }
            is ScreenEvents.NavigateToMostReadArticle -> {
                val id = value.articleId
                val vertical = value.articleId
                val horizontal = value.uniqueId;
                // A blank unique id becomes a single space, so the segment before "/Navigation" is
                // never empty.
                val uniqueKey = horizontal.ifBlank { " " }
                // The segments are read by position: article id, feed guid, index, section,
                // subsection, section name, category, unique key, then the fixed navigation type
                // and "false".
                navController.navigate(
                    route = Screens.ArticleScreen.route +
                    "/${value.articleId}" +
                    "/${value.feedGuid}" +
                    "/${value.index}" +
                    "/${value.section}" +
                    "/${value.subsection}" +
                    "/${value.sectionName}" +
                    "/${value.category}" +
                    "/$uniqueKey" +
                    "/Navigation" +
                    "/false")
            }
            else -> {}
        }
    }
}
