/*
 * Draws one saved-article row: a tappable column holding a text column that takes the spare width
 * beside an optional thumbnail. Below it come the shared action row and an optional divider. Both
 * the whole row and the action row call wasClicked. The share, audio and bookmark callbacks are
 * passed through unchanged to ArticleActions.
 */
package com.sollario.livesdk.screens.mycontent.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/**
 * A saved article: section, headline and thumbnail, with share, audio and remove; remove hands
 * on the action that shows the bookmark again.
 */
@Composable
internal fun ArticleBookmarkListItem(
    modifier: Modifier,
    cardData: ArticleCardData,
    sectionName: String?,
    wasClicked: () -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit,
    showDivider: Boolean
) {
    // clickable comes before padding, so the padded edges are part of the tap area too.
    Column(modifier = modifier.fillMaxWidth().clickable { wasClicked() }.padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // weight(1f) lets the text take whatever the 90dp thumbnail leaves, so a long headline
            // wraps instead of pushing the image out.
            Column(modifier = Modifier.weight(1f)) {
                // A null or empty section name draws no label and leaves no gap above the
                // headline.
                sectionName?.takeIf { it.isNotEmpty() }?.let {
                    Text(it, color = LocalCustomColorPalette.current.secondaryTextColor, style = MaterialTheme.typography.labelMedium)
                }
                // The headline is capped at three lines with an ellipsis, so a long headline
                // cannot make one row much taller than the rest.
                Text(cardData.articleHeadline, fontWeight = FontWeight.Bold, maxLines = 3, overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium)
            }
            // With no image URL, the text column fills the whole row.
            cardData.imageURL?.takeIf { it.isNotEmpty() }?.let {
                // An aspect ratio of 1.5 at 90dp wide gives a 90 by 60 dp thumbnail.
                DisplayImageFromUrl(it, Modifier.width(90.dp).aspectRatio(1.5f))
            }
        }
        ArticleActions(cardData, wasClicked = wasClicked, sharedClicked = sharedClicked, audioClicked = audioClicked, bookmarkClicked = bookmarkClicked)
    }
    // The divider is drawn after the column, outside its padding and click area, so tapping it
    // does not open the article.
    if (showDivider) HorizontalDivider(thickness = 1.dp, color = LocalCustomColorPalette.current.dividerColor)
}
