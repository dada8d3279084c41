/*
 * Renders one article as a full-width Material3 card with square corners, in three rows: an
 * uppercase category label, then the author and headline beside an image, then the relative
 * publish time beside the action icons. The category colour comes from the item's RGB string in
 * light theme and from the palette text colour otherwise. A tap anywhere on the card calls
 * wasClicked, while the audio, share and bookmark callbacks are passed to ArticleActions. When
 * cardData is null the function returns before emitting anything, so nothing is drawn.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.FontUtils
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.utilities.ColourUtils
import java.util.Locale

@Composable
fun LongAuthorFocusedLongArticleCard(
    cardData: ArticleCardData?,
    wasClicked: () -> Unit,
    audioClicked: (articleData: ArticleCardData) -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (articleData: ArticleCardData, () -> Unit) -> Unit
) {
    if (cardData == null) return // Guard clause to prevent null access

    // The palette text colour is used when dataItem is null, when the system is in dark theme, or
    // when the colour string is null or empty. Only in light theme with a non-empty string is it
    // converted, and a converted value of 0 also falls back to the palette colour.
    val sectionNameColor = cardData.dataItem
        ?.let { dataItem ->
            if (!isSystemInDarkTheme() && !dataItem.color.isNullOrEmpty()) {
                val colorInt = ColourUtils.convertRgbToColour(dataItem.color)
                if (colorInt != 0) Color(colorInt) else LocalCustomColorPalette.current.textColor
            }else{
                LocalCustomColorPalette.current.textColor
            }
        } ?: LocalCustomColorPalette.current.textColor

    // The click handler sits on the whole Card, so taps on the text, the image or the footer all
    // reach wasClicked.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = wasClicked),
        shape = RectangleShape,
        colors = CardDefaults
            .cardColors(
            containerColor = MaterialTheme.colorScheme.background
            )
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 5.dp, end = 16.dp)
        ) {
            // A null category shows an empty label. Uppercasing with Locale.ROOT gives the same
            // letters whatever the device language is.
            Text(
                text = cardData.category?.uppercase(Locale.ROOT) ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = sectionNameColor,
                fontSize = 12.sp,
                fontStyle = FontUtils.convertStyleToFontStyle(cardData.sectionNameStyle),
                fontWeight = FontUtils.convertStyleToFontWeight(cardData.sectionNameStyle),
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Row(modifier = Modifier.padding(top = 5.dp, bottom = 16.dp)) {
            // The weights 0.6 and 0.4 split the row's width between this column and the image. For
            // example, 300dp available gives 180dp for the text and 120dp for the image.
            Column(
                modifier = Modifier
                    .weight(0.6f)
                    .padding(start = 16.dp,end = 16.dp, bottom = 16.dp)
            ) {
                // The author line is drawn only when the name is non-empty, and the ?: "" only
                // satisfies the non-null parameter type. The Spacer below is drawn in both cases.
                if (cardData.author.isNullOrEmpty().not()) {
                    // FontWeight.Bold is passed to the converter as the fallback weight for the
                    // author's name.
                    Text(text = cardData.author ?: "", style = MaterialTheme.typography.headlineMedium.copy(
                        fontSize = 20.sp,
                        fontWeight = FontUtils.convertStyleToFontWeight(cardData.authorsNameStyle, FontWeight.Bold),
                        fontStyle = FontUtils.convertStyleToFontStyle(cardData.authorsNameStyle)
                    ))

                }

                Spacer(modifier = Modifier.height(8.dp))

                // The headline weight is fixed at Normal, so headlineStyle can change only its
                // font style here.
                Text(
                    text = cardData.articleHeadline,
                    color = LocalCustomColorPalette.current.textColor,
                    fontSize = 16.sp,
                    fontStyle = FontUtils.convertStyleToFontStyle(cardData.headlineStyle),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.headlineLarge,
                )
            }

            // A null imageURL is passed on as an empty string.
            val imageUrl =  cardData.imageURL.orEmpty()

            DisplayImageFromUrl(
                imageUrl,
                Modifier
                    .weight(0.4f)
                    .aspectRatio(TypedValue().also {
                        // Reads the ratio from a dimension resource as a float, resolving
                        // references. aspectRatio treats the value as width divided by height, so
                        // the image height is its weighted width divided by this value.
                        LocalContext.current.resources.getValue(R.dimen.liveSdk_cards_imageRatio_165, it, true)
                    }.float)
                    .padding(end = 16.dp)
            )
        }

        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
        ) {
            // The footer gives 70% of its width to the time text and 30% to the action icons.
            Column(modifier = Modifier.weight(0.7f)) {
                Text(
                    text = getTimeAgo(cardData.publishedDate),
                    color = LocalCustomColorPalette.current.secondaryTextColor,
                    style =  MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                        lineHeight = 19.sp
                    ))
            }
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Center ,
                modifier = Modifier.weight(.3f)
            ) {
                // The bookmark and share icons are shown unless cardInfo turns them off, and both
                // appear when cardInfo is null. ArticleActions gets an empty wasClicked lambda, so
                // the card's own handler is not passed to it.
                ArticleActions(cardData,
                    cardData.cardInfo?.showBookmarkIcon ?: true,
                    cardData.cardInfo?.showShareIcon ?: true,
                    wasClicked = {  },
                    sharedClicked = sharedClicked,
                    audioClicked =  audioClicked,
                    bookmarkClicked = bookmarkClicked
                )
            }
        }
    }
}
