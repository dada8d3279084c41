/*
 * Text pieces for article cards: the description as a snippet, drawn only when the card asks for
 * it, and the section label. Both take weight and style from the card's style settings through
 * FontUtils.
 */
package com.sollario.livesdk.ui.shared

import android.text.Html
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.FontUtils

/** The card's description as plain text, when the card shows its story snippet. */
@Composable
fun StorySnippet(modifier: Modifier = Modifier, data: ArticleCardData?) {
    // Nothing is drawn when data or its card info is null, when showStorySnippet is false or null,
    // or when the description is null, empty or whitespace.
    if (data?.cardInfo?.showStorySnippet != true || data.description.isNullOrBlank()) {
        return
    }
    // The description is parsed as HTML, so "<b>Rain</b> &amp; wind" shows as "Rain & wind", and
    // it is cut at three lines with an ellipsis.
    Text(
        text = Html.fromHtml(data.description!!, Html.FROM_HTML_MODE_LEGACY).toString(),
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontUtils.convertStyleToFontWeight(data.storySnippetStyle),
        fontStyle = FontUtils.convertStyleToFontStyle(data.storySnippetStyle),
        color = LocalCustomColorPalette.current.secondaryTextColor,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier,
        fontSize = 14.sp
    )
}

/** The card's category (or section name) in the section-name style, upper-cased. */
@Composable
fun ThemedSectionName(cardData: ArticleCardData, modifier: Modifier = Modifier) {
    // category wins whenever it is non-null, even if blank; a blank category then hides the label
    // instead of falling back to sectionName.
    val name = cardData.category ?: cardData.sectionName
    if (name.isBlank()) return
    Text(
        text = name.uppercase(),
        modifier = modifier,
        fontSize = 12.sp,
        fontStyle = FontUtils.convertStyleToFontStyle(cardData.sectionNameStyle),
        fontWeight = FontUtils.convertStyleToFontWeight(cardData.sectionNameStyle),
        color = LocalCustomColorPalette.current.secondaryRedTextColor,
        style = MaterialTheme.typography.bodyMedium
    )
}
