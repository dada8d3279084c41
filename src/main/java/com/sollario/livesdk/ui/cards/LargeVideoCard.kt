/*
 * Draws a full-width, square-cornered card for a video article, with the player on top and the
 * article text below. The player is either the native VideoView or a web view, chosen from the
 * video URL and ID. Below it come the category label and the headline, then a footer row with the
 * relative publish time and the article action buttons. The card keeps no state of its own beyond
 * the player's measured size. All user actions go out through the callbacks it is given.
 */
package com.sollario.livesdk.ui.cards

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.screens.play.VideoWebview
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.FontUtils
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.livesdk.viewmodels.AbstractViewModel
import com.sollario.utilities.ColourUtils

/**
 * The viewModel is only handed to VideoView, and the four callbacks go unchanged to
 * ArticleActions, so this composable never handles a click itself.
 */
@Composable
fun LargeVideoCard(cardData: ArticleCardData, viewModel: AbstractViewModel, wasClicked: () -> Unit, audioClicked: (ArticleCardData) -> Unit, sharedClicked: (ArticleCardData) -> Unit, bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit){
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.background)
    ) {
        Column (modifier = Modifier.fillMaxWidth()){
            val manifestURL = cardData.videoURL
            Box(
            ) {
                if (!(manifestURL != null && manifestURL.contains("www.youtube.com")) && !cardData.videoId.isNullOrEmpty()) {
                    // Keying remember on manifestURL resets the size to zero when the URL changes,
                    // so the new video is measured afresh.
                    var size by remember(manifestURL) { mutableStateOf(IntSize.Zero) }

                    // Keep the first non-empty measured size
                    Box(modifier = Modifier.onSizeChanged { size = if(size.width == 0 || size.height == 0) it else size })
                    {
                        // On the first composition VideoView receives IntSize.Zero, and it gets
                        // the real size only after onSizeChanged has fired.
                        VideoView(cardData, viewModel, size)
                    }
                } else {
                    // YouTube URL or no video ID: play through the web view
                    key(cardData.videoURL) {
                        VideoWebview(Modifier, true, manifestURL ?: "")
                    }
                }
            }
            Spacer(Modifier.size(8.dp))

            var category: String? = cardData.category?.uppercase()
            // Only an empty category falls back to the section name. A null category stays null
            // and is shown as blank text.
            if(category != null && category.isEmpty())
            {
                category = cardData.sectionName.uppercase()
            }

            Column (modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)) {
                    //Category & Headline
                Text(text = category ?: "", color = if (!isSystemInDarkTheme() && !(cardData.dataItem?.color.isNullOrEmpty()) ) {
                    val colour = ColourUtils.convertRgbToColour(cardData.dataItem?.color)
                    // A converted value of 0 counts as no usable colour, so the label falls back
                    // to the palette text colour.
                    if (colour != 0) {
                        Color(colour)
                    } else
                    {
                        LocalCustomColorPalette.current.textColor
                    }
            } else {
                    LocalCustomColorPalette.current.textColor
            }, fontSize = 12.sp, fontStyle = FontUtils.convertStyleToFontStyle(cardData.sectionNameStyle), fontWeight = FontUtils.convertStyleToFontWeight(cardData.sectionNameStyle), style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.size(8.dp))
                Text(
                    text = cardData.articleHeadline,
                    style = MaterialTheme.typography.headlineLarge,
                    color = LocalCustomColorPalette.current.textColor,
                    fontSize = 16.sp,
                    fontStyle = FontUtils.convertStyleToFontStyle(cardData.headlineStyle),
                    fontWeight = FontUtils.convertStyleToFontWeight(cardData.headlineStyle),
                )

                // The two spacers leave 24dp in total between the headline and the footer row.
                Spacer(Modifier.height(8.dp))
                Spacer(Modifier.height(16.dp))


                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                        .padding(horizontal = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The publish date is turned into relative text, such as how long ago it was
                    // posted.
                    val timeText = getTimeAgo(cardData.publishedDate)
                    Text(
                        text = timeText,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Normal, // Regular
                            fontSize = 13.sp,
                            letterSpacing = 0.sp,
                            lineHeight = 19.sp
                        ),
                        color = LocalCustomColorPalette.current.secondaryTextColor
                    )

                    // When cardInfo is missing, both icons are shown, and only an explicit false
                    // hides one.
                    val showBookmarkIcon = cardData.cardInfo?.showBookmarkIcon ?: true
                    val showShareIcon = cardData.cardInfo?.showShareIcon ?: true

                    // Arguments are passed by position, so the order here must match the
                    // ArticleActions parameter list. Note that sharedClicked comes before
                    // audioClicked in this call.
                    ArticleActions(
                        cardData,
                        showBookmarkIcon,
                        showShareIcon,
                        wasClicked,
                        sharedClicked,
                        audioClicked,
                        bookmarkClicked,
                        false
                    )
                }
            }
        }
    }
}
