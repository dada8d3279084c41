/*
 * Holds a fixed set of article-screen arguments in an object that can be called with a Composer
 * and change flags. This lets it be passed wherever a (Composer?, Int) -> Unit function is
 * expected. Each call forwards every stored field unchanged to articleViewerScreen, along with the
 * composer and changed value it received.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

internal class ArticleViewerScreenLambda7(
    private val articleId: String,
    private val feedGuid: String,
    private val sectionName: String,
    private val index: Int,
    private val section: Int,
    private val subsection: Int,
    private val category: String,
    private val uniqueId: String,
    private val navigationType: String,
    private val navController: NavController,
    private val content: @Composable () -> Unit,
    private val onBack: () -> Unit,
    private val showActionBar: Boolean,
    private val pageIndex: Int,
    private val page: Int,
    private val position: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * The arguments are captured at construction, so later changes to the source values are not
     * seen here.
     */
    override operator fun invoke(composer: Composer?, changed: Int) {
        articleViewerScreen(
            articleId = articleId,
            feedGuid = feedGuid,
            sectionName = sectionName,
            index = index,
            section = section,
            subsection = subsection,
            category = category,
            uniqueId = uniqueId,
            navigationType = navigationType,
            navController = navController,
            content = content,
            onBack = onBack,
            showActionBar = showActionBar,
            pageIndex = pageIndex,
            page = page,
            position = position,
            `$composer` = composer,
            `$changed` = changed,
        )
    }
}
