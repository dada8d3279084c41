/*
 * Renders a card's story snippet as centered body text of at most three lines, ellipsized past
 * that. Nothing is drawn unless the card info turns the snippet on and the description is
 * non-blank. The description is parsed as HTML into plain text, and its weight and style both come
 * from the snippet style setting.
 */
package com.sollario.livesdk.ui.shared

import android.text.Html
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.util.FontUtils

@Composable
fun CenteredStorySnippet(modifier: Modifier = Modifier, data: ArticleCardData?) {
    // The != true check treats a null data, cardInfo or flag as off, and lets data be used as
    // non-null below.
    if (data?.cardInfo?.showStorySnippet != true
        || data.description.isNullOrBlank()) {
        return
    }
    val description: String = Html.fromHtml(
        data.description!!,
        Html.FROM_HTML_MODE_LEGACY
    ).toString()
    Text(
        text = description,
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontUtils.convertStyleToFontWeight(data.storySnippetStyle),
        fontStyle = FontUtils.convertStyleToFontStyle(data.storySnippetStyle),
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        modifier = modifier,
        fontSize = 14.sp
    )
}
