package unnamed

import androidx.navigation.NavController
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.navigation.Screens
import com.sollario.livesdk.util.Util

/**
 * Opens an article in a new article screen. Every route segment gets a value (a blank one a
 * space), and the numeric ones a number, as the ArticleScreen route reads them.
 */
fun NavController.navigateToArticle(
    uniqueId: String,
    articleContent: String,
    sectionName: String,
    shareUrl: String,
    section: String,
    subSection: String,
    category: String,
    navigationType: String,
    articlesItem: ArticlesItem,
) {
    fun segment(value: String?) = value?.takeIf { it.isNotBlank() }?.let { Util.safeEncodeNavParam(it) } ?: " "
    navigate(
        Screens.ArticleScreen.route + "/" + segment(articleContent) + "/" + segment(articlesItem.articleFeedGuid) +
            "/0/" + (section.toIntOrNull() ?: 0) + "/" + (subSection.toIntOrNull() ?: 0) + "/" + segment(sectionName) +
            "/" + segment(category) + "/" + segment(uniqueId.ifBlank { shareUrl }) + "/" + segment(navigationType) + "/false"
    )
}
