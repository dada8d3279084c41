/*
 * Two search-result cards drawn with the shared color palette. The article card stacks image,
 * section, headline and age in a column that fills its height, keeps the age and actions at the
 * bottom, and forwards each tap to the caller's callbacks. The page card shows a bordered page
 * number and edition id, and passes the whole Edition to onClick.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.network.volley.searchpages.Edition
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.livesdk.viewmodels.SearchData

/** An article that a search found: image, section, headline, age and the card actions. */
@Composable
fun SearchResultArticleCard(
    modifier: Modifier = Modifier,
    cardData: SearchData,
    pressedShare: (SearchData) -> Unit,
    pressedSpeaker: (SearchData) -> Unit,
    pressedBookmark: (SearchData, () -> Unit) -> Unit,
    openArticle: (SearchData) -> Unit
) {
    val colors = LocalCustomColorPalette.current
    // fillMaxHeight, together with the weighted spacer below, keeps the age and actions pinned to
    // the card's bottom edge, however long the headline is.
    Column(
        modifier = modifier.fillMaxHeight().clickable { openArticle(cardData) },
        verticalArrangement = Arrangement.Top
    ) {
        // A null or empty URL draws no image and keeps no space for one.
        if (!cardData.imageURL.isNullOrEmpty()) {
            DisplayImageFromUrl(cardData.imageURL, Modifier.fillMaxWidth().aspectRatio(1.5f))
        }
        // The section is shown uppercased in the secondary red. A null section draws nothing, but
        // an empty one still adds its 8dp top padding.
        cardData.section?.let {
            Text(
                text = it.uppercase(),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 12.sp,
                color = colors.secondaryRedTextColor
            )
        }
        // A null headline shows as empty text but keeps its vertical padding. The fontSize and
        // lineHeight given here override those of the headlineLarge style.
        Text(
            text = cardData.headline.orEmpty(),
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.headlineLarge,
            fontSize = 16.sp,
            lineHeight = 21.sp,
            fontWeight = FontWeight.Bold,
            color = colors.textColor,
            maxLines = 4,
            overflow = TextOverflow.Ellipsis
        )
        // The spacer takes all the height left over, which is zero once the content already fills
        // the card.
        Spacer(Modifier.weight(1f))
        Text(
            text = getTimeAgo(cardData.publishDateTime),
            style = MaterialTheme.typography.bodyMedium,
            color = colors.secondaryTextColor
        )
        // CardActions gets the share, speaker and bookmark callbacks unchanged; opening the
        // article is left to the column's click.
        CardActions(cardData, pressedShare, pressedSpeaker, pressedBookmark)
    }
}

/** A newspaper page that a search found: its page number; a tap opens it in the reader. */
@Composable
fun SearchResultPageCard(modifier: Modifier = Modifier, editionInfo: Edition, onClick: (Edition) -> Unit) {
    val colors = LocalCustomColorPalette.current
    // border comes before clickable and padding, so the border hugs the outside edge and the 12dp
    // inset is inside the tap area.
    Column(
        modifier = modifier
            .border(1.dp, colors.dividerColor)
            .clickable { onClick(editionInfo) }
            .padding(12.dp)
    ) {
        // A null page number prints as "Page " with nothing after it.
        Text(
            text = "Page ${editionInfo.pnum.orEmpty()}",
            style = MaterialTheme.typography.titleMedium,
            color = colors.textColor
        )
        // The edition id is shown as it is, in smaller secondary text below the page number.
        Text(
            text = editionInfo.eid,
            style = MaterialTheme.typography.bodySmall,
            color = colors.secondaryTextColor
        )
    }
}
