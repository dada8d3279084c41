/*
 * Chooses how one pager page is drawn. An article whose isLoadArticleUrl flag is false uses the
 * native ArticlePage. Anything else, including a missing article, shows its share link in a
 * WebView, or an error view when there is no link. Both content paths receive the shared
 * webViewMap.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.ui.shared.DisplayErrorUI
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

@Composable
internal fun ArticlePagerItem(
    articles: State<List<ArticlesItem>?>,
    page: Int,
    viewModel: ArticleViewerViewModel,
    webViewMap: MutableMap<Int, WebView?>,
) {
        val articleItem = articles.value?.get(page)
        // A null article makes this comparison false. It then falls to the URL branch and, with no
        // share link, to the error view.
        if (articleItem?.isLoadArticleUrl == false) {
            ArticlePage(
                viewModel = viewModel,
                page = page,
                webViewMap = webViewMap
            )
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                val webUrl = articleItem?.shareLink
                if (webUrl?.isNotEmpty() == true) {
                    RememberWebView(
                        viewModel,
                        webUrl,
                        "",
                        10f,
                        page,
                        webViewMap
                    )
                } else {
                    DisplayErrorUI(
                        useSecondaryFont = viewModel.appConfig?.app?.theme?.themesettings?.useSecondaryFont == true,
                    )
                }
            }
        }
    }
