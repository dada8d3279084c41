/*
 * Renders one article as a section list card with a category label tinted by the item's colour, a
 * headline beside a cropped image, a row with the published time and the action icons, and an
 * optional divider. The clickable column, the action row and the divider are emitted as siblings
 * in the caller's layout. Only the category and headline area forwards taps to articleClicked with
 * the card's index. The action row passes its callbacks to ArticleActions.
 */
package com.sollario.livesdk.ui.cards

import android.util.TypedValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.CustomDivider
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.utilities.ColourUtils

@Composable
fun SectionColumnCardItem(
    article: ArticleCardData,
    sectionName: String,
    articleClicked: (Int) -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit,
    showDivider: Boolean,
    index: Int
) {
    // Padding comes before clickable, so the 16dp side margins are outside the touch area.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 16.dp) // Margins
            .clickable { articleClicked(index) }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // A null category renders an empty label rather than removing the row.
            Text(
                text = article.category?.uppercase() ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = if (isSystemInDarkTheme() || article.dataItem?.color.isNullOrEmpty() == true) {
                    LocalCustomColorPalette.current.textColor
                } else {
                    val colorInt =
                        ColourUtils.convertRgbToColour(article.dataItem?.color)
                    // A zero result is treated as unparsable rather than shown as Color(0), which
                    // would be fully transparent.
                    if (colorInt != 0) {
                        Color(colorInt)
                    } else {
                        // Fall back to the palette text colour if the item colour can't be parsed
                        LocalCustomColorPalette.current.textColor
                    }
                },
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                ),
            )


        }
        Row(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weights split the row's width 0.6 to 0.4 between headline and image, so a 328dp
            // row gives about 197dp and 131dp. The headline's 10dp end padding comes out of its
            // own share and forms the gap.
            Text(
                text = article.articleHeadline,
                modifier = Modifier.padding(end = 10.dp).weight(0.6f),
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            )

            // Reads the ratio resource as a raw float, and the image height becomes its weighted
            // width divided by this value.
            val aspectRatioValue = TypedValue().apply {
                LocalContext.current.resources.getValue(
                    R.dimen.liveSdk_cards_imageRatio_32,
                    this,
                    true
                )
            }
            // Crop scaling fills the fixed-ratio box and trims any image edges that don't match
            // it.
            DisplayImageFromUrl(
                url = article.imageURL,
                modifier = Modifier.weight(0.4f).aspectRatio(aspectRatioValue.float),
                contentScale = ContentScale.Crop
            )


        }
    }

    // This row sits outside the clickable column, so taps on the time or the icons never call
    // articleClicked.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = getTimeAgo(
                article.publishedDate
            ),
            color = LocalCustomColorPalette.current.secondaryTextColor,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 19.sp,
                letterSpacing = 0.0.sp
            )
        )
        // As the only weighted child, the spacer takes all leftover width and pushes the actions
        // to the row's end.
        Spacer(modifier = Modifier.weight(2f))

        // Bookmark and share icons are shown when cardInfo is null, and an empty lambda fills the
        // fourth argument.
        ArticleActions(
            article,
            article.cardInfo?.showBookmarkIcon ?: true,
            article.cardInfo?.showShareIcon ?: true,
            {}, sharedClicked,
            audioClicked, bookmarkClicked
        )

    }

    // The divider follows the action row, separating this card from whatever the caller places
    // next.
    if (showDivider) {
        CustomDivider()
    }
}
