/*
 * Renders one article as a flat, full-width Compose card. From top to bottom it shows an author
 * header with an optional round portrait, a category label and the author name, then the headline
 * and a story snippet, then a footer with the relative publish time and the action icons. Nothing
 * is drawn when the card data is null. A tap anywhere on the card calls wasClicked, while the
 * audio, share and bookmark callbacks pass unchanged to ArticleActions. Colours come from the
 * theme and the custom palette, and font style strings are turned into weights and styles by
 * FontUtils.
 */
package com.sollario.livesdk.ui.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.shared.StorySnippet
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.FontUtils
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.utilities.ColourUtils

/**
 * The composable keeps no state of its own and only forwards callbacks. bookmarkClicked receives
 * the card data plus a second function, and both are handed to ArticleActions as they are.
 */
@Composable
fun LongAuthorArticleCard(
    cardData: ArticleCardData?,
    wasClicked: () -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit
) {
    // A null cardData emits nothing at all, not even a placeholder, so the item takes no space in
    // its parent.
    cardData?.let { data ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { wasClicked() }),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.background
            ),
            shape = RectangleShape
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Setting the height to IntrinsicSize.Min lets the text column's fillMaxHeight
                // match the tallest child in the row, such as the 51dp portrait. That lets
                // Arrangement.Center centre the category and name against the image.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .height(IntrinsicSize.Min)
                ) {
                    // A null or blank image URL skips the portrait and its 16dp end padding, so
                    // the text starts right at the row's 16dp inset.
                    if (!data.authorImage.isNullOrBlank()) {
                        DisplayImageFromUrl(
                            data.authorImage,
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .size(51.dp)
                                .clip(CircleShape)
                        )
                    }

                    // The 8dp gap under the category only appears when an author name follows it.
                    // With no author, the category has no trailing space.
                    val nameSpacing = if (!data.author.isNullOrBlank()) {
                        8.dp
                    } else 0.dp
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(end = 16.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        // The category is upper-cased and fixed at 12sp. Its weight and style come
                        // from sectionNameStyle, with no explicit default weight.
                        if (!data.category.isNullOrBlank()) {
                            Text(
                                text = data.category.uppercase(),
                                style = MaterialTheme.typography.bodyMedium,
                                fontFamily = null,
                                // In light theme the data item's colour is used when it parses to a non-zero value
                                color = if (!isSystemInDarkTheme() && !data.dataItem?.color.isNullOrEmpty()) {
                                    // The RGB string is converted to an int, and a result of 0 is
                                    // treated as unusable, falling back to the palette text
                                    // colour. In dark theme the palette colour is always used,
                                    // whatever the data item holds.
                                    val colour = ColourUtils.convertRgbToColour(data.dataItem?.color)
                                    if (colour != 0) Color(colour) else LocalCustomColorPalette.current.textColor
                                } else LocalCustomColorPalette.current.textColor,
                                fontSize = 12.sp,
                                fontWeight = FontUtils.convertStyleToFontWeight(data.sectionNameStyle),
                                fontStyle = FontUtils.convertStyleToFontStyle(data.sectionNameStyle),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = nameSpacing)
                            )

                        }

                        // The author name is 16sp. FontWeight.Bold is passed as the second
                        // argument when converting authorsNameStyle, which the category call does
                        // not do.
                        if (!data.author.isNullOrBlank()) {
                            Text(
                                text = data.author ?: "",
                                style = MaterialTheme.typography.headlineMedium.copy(
                                    fontSize = 16.sp,
                                    fontWeight = FontUtils.convertStyleToFontWeight(
                                        data.authorsNameStyle,
                                        FontWeight.Bold
                                    ),
                                    fontStyle = FontUtils.convertStyleToFontStyle(data.authorsNameStyle)
                                )
                            )
                        }

                    }


                }

                // The headline weight is fixed at Normal, and only its font style follows
                // headlineStyle. With fontFamily set to null, the family from the headlineLarge
                // style stays in effect.
                Text(
                    text = data.articleHeadline,
                    style = MaterialTheme.typography.headlineLarge,
                    color = LocalCustomColorPalette.current.textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontUtils.convertStyleToFontStyle(data.headlineStyle),
                    fontFamily = null,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                // StorySnippet gets the whole card data and decides for itself what to show,
                // aligned to the same 16dp horizontal inset as the headline.
                StorySnippet(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    data = data
                )

                // The footer is split by weight. The time text gets 70% of the width and the
                // actions get 30%, right-aligned.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                ) {

                    Column(
                        modifier = Modifier.weight(0.7f),
                    ) {

                        // getTimeAgo turns publishedDate into relative text, shown in the
                        // palette's secondary text colour.
                        Text(
                            text = getTimeAgo(data.publishedDate),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Normal,
                                fontSize = 13.sp,
                                letterSpacing = 0.sp,
                                lineHeight = 19.sp
                            ),
                            color = LocalCustomColorPalette.current.secondaryTextColor
                        )
                    }


                    Column(
                        modifier = Modifier.weight(0.3f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Both icon flags default to true when cardInfo or the flag itself is
                        // null, so icons are shown unless they are explicitly turned off.
                        // ArticleActions gets an empty wasClicked, so only the card's own
                        // clickable reports a tap on the card.
                        ArticleActions(

                            data,
                            showBookmark = data.cardInfo?.showBookmarkIcon ?: true,
                            showShare = data.cardInfo?.showShareIcon ?: true,
                            wasClicked = {},
                            sharedClicked = sharedClicked,
                            audioClicked = audioClicked,
                            bookmarkClicked = bookmarkClicked
                        )
                    }
                }
            }
        }
    }
}
